/*
 * Turns a raw list of OrderList.OrderItem entries into list rows, each built in code as a
 * LinearLayout of three text views showing title, price and status. Recycled rows are reused
 * through a holder kept as the view tag.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class OrderListAdapter extends BaseAdapter {
    private ArrayList items = null;

    public OrderListAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // The row count follows the list's current size, and a null list passed to the constructor
        // fails here.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The position is also used as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is built only when the list view has none to recycle. Its holder is stored as
        // the tag so later calls find the three text views without a lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            LinearLayout row = new LinearLayout(parent.getContext());
            holder.nameView = new TextView(parent.getContext());
            holder.amountView = new TextView(parent.getContext());
            holder.statusView = new TextView(parent.getContext());
            row.addView(holder.nameView);
            row.addView(holder.amountView);
            row.addView(holder.statusView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each element must be an OrderList.OrderItem, or the cast throws ClassCastException.
        holder.nameView.setText(((OrderList.OrderItem) items.get(position)).title);
        holder.amountView.setText(((OrderList.OrderItem) items.get(position)).price);
        holder.statusView.setText(((OrderList.OrderItem) items.get(position)).status);
        return convertView;
    }

    private final class ViewHolder {
        TextView nameView;
        TextView amountView;
        TextView statusView;

        private ViewHolder() {
        }
    }
}
