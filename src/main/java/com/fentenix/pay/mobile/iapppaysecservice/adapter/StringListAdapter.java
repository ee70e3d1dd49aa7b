/*
 * List adapter that shows each string in a list as text centred on a fixed-size button cell. On
 * first use getView builds the cell in code: an outer RelativeLayout, an 85 by 30 dp button layout
 * and a TextView inside it. It keeps those views in a ViewHolder stored as the cell's tag, and for
 * recycled cells it only reads the holder back and sets the text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.util.ArrayList;

public final class StringListAdapter extends BaseAdapter {
  private PayHubController hub;
  /**
   * The constructor's list replaces this one. That list must not be null, because getCount calls
   * size on it.
   */
  private ArrayList items = new ArrayList();

  public StringListAdapter(PayHubController hub, ArrayList items) {
    this.hub = hub;
    this.items = items;
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position) {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      RelativeLayout cell = new RelativeLayout(this.hub.activity);
      convertView = cell;
      RelativeLayout button = new RelativeLayout(this.hub.activity);
      ResourceHelper.init(this.hub.activity);
      button.setId(ResourceHelper.getId("btn"));
      // The button is 85 by 30 dp, converted to pixels for the density of the hub activity.
      button.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(85.0F, this.hub.activity), DensityUtil.dpToPx(30.0F, this.hub.activity)));
      button.setBackgroundDrawable(BackgroundDrawables.getButtonBackground());
      cell.addView(button);
      TextView textView = new TextView(this.hub.activity);
      ResourceHelper.init(this.hub.activity);
      textView.setId(ResourceHelper.getId("text"));
      RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      textView.setLayoutParams(textParams);
      textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      textView.setTextSize(15.0F);
      textView.setTextColor(Color.parseColor("#535353"));
      button.addView(textView);
      // The holder views are found with the ResourceIds ids after the cell is built, so this
      // lookup relies on those ids matching the ones ResourceHelper assigned above.
      holder.button = convertView.findViewById(ResourceIds.getId("btn"));
      holder.textView = ((TextView)convertView.findViewById(ResourceIds.getId("text")));
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    // Each item must be a CharSequence; any other element type throws ClassCastException here.
    holder.textView.setText((CharSequence)this.items.get(position));
    return convertView;
  }

  /**
   * Holds the button and text views so that recycled cells skip the view lookups.
   */
  final class ViewHolder {
    View button;
    TextView textView;

    ViewHolder() {
    }
  }
}
