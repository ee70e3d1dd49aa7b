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
  private PayHubController activity;
  private ArrayList items = new ArrayList();

  public StringListAdapter(PayHubController paramPayHubController, ArrayList paramArrayList) {
    this.activity = paramPayHubController;
    this.items = paramArrayList;
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }

  @Override
  public final Object getItem(int paramInt) {
    return this.items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt) {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    ViewHolder holder;
    if (paramView == null) {
      holder = new ViewHolder();
      RelativeLayout localRelativeLayout1 = new RelativeLayout(this.activity.activity);
      paramView = localRelativeLayout1;
      RelativeLayout localRelativeLayout2 = new RelativeLayout(this.activity.activity);
      ResourceHelper.init(this.activity.activity);
      localRelativeLayout2.setId(ResourceHelper.getId("btn"));
      localRelativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(85.0F, this.activity.activity), DensityUtil.dpToPx(30.0F, this.activity.activity)));
      localRelativeLayout2.setBackgroundDrawable(BackgroundDrawables.getButtonBackground());
      localRelativeLayout1.addView(localRelativeLayout2);
      TextView localTextView = new TextView(this.activity.activity);
      ResourceHelper.init(this.activity.activity);
      localTextView.setId(ResourceHelper.getId("text"));
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      localTextView.setLayoutParams(localLayoutParams);
      localLayoutParams.addRule(13, -1);
      localTextView.setTextSize(15.0F);
      localTextView.setTextColor(Color.parseColor("#535353"));
      localRelativeLayout2.addView(localTextView);
      holder.button = paramView.findViewById(ResourceIds.getId("btn"));
      holder.textView = ((TextView)paramView.findViewById(ResourceIds.getId("text")));
      paramView.setTag(holder);
    } else {
      holder = (ViewHolder)paramView.getTag();
    }
    holder.textView.setText((CharSequence)this.items.get(paramInt));
    return paramView;
  }

  final class ViewHolder {
    View button;
    TextView textView;

    ViewHolder() {
    }
  }
}
