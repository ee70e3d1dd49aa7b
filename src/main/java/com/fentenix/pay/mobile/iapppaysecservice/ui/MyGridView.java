package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that takes the full height of its rows, so it can sit inside a ScrollView.
 */
public final class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a MeasureSpec holds (the top two bits carry the mode)
		// makes GridView report every row's height.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
