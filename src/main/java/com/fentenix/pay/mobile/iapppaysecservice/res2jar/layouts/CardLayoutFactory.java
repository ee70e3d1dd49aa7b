/*
 * Builds the card-charge forms in code instead of inflating layouts. column() makes the padded
 * vertical container. text(), row(), cardInputs() and payButton() each append to the given parent
 * in call order, so the order of calls is the order on screen. page() puts a finished column under
 * a title bar inside a ScrollView. Every id is looked up by name through ResourceHelper, and its
 * getInstance call binds the activity as the context for that lookup, so callers can find these
 * views later by the same names.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * The card-charge form of the grid pages, plus the pieces the other card forms are built from.
 */
public final class CardLayoutFactory {

    /**
     * Fee tip "pay_tip", denomination tip "szf_deno_tip", denomination grid "deno_grid", the
     * "card_num"/"card_pwd" input rows, warning "warn" and button "pay_btn".
     */
    public static View create(Activity activity) {
        // Unlike the pages built with page(), this form is returned bare, with no title bar and no
        // ScrollView around it.
        LinearLayout form = column(activity);
        text(activity, form, "pay_tip");
        text(activity, form, "szf_deno_tip");
        MyGridView grid = new MyGridView(activity);
        grid.setId(ResourceHelper.getInstance(activity).getId("deno_grid"));
        int spacing = DensityUtil.dpToPx(2f, activity);
        // AUTO_FIT lets the GridView fit as many 85dp columns as the width allows, counting the
        // 2dp spacing: with 300dp free, (300 + 2) / (85 + 2) gives 3 columns.
        grid.setColumnWidth(DensityUtil.dpToPx(85f, activity));
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setSelector(BackgroundDrawables.gridSelector());
        form.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        cardInputs(activity, form);
        text(activity, form, "warn");
        payButton(activity, form);
        return form;
    }

    public static View createLayout(Activity activity) { return create(activity); }

    /** A vertical list with 10dp padding. */
    public static LinearLayout column(Activity activity) {
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // The width fills the parent and the height wraps the children; inside page() this is the
        // height the ScrollView measures and scrolls.
        column.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = DensityUtil.dpToPx(10f, activity);
        column.setPadding(padding, padding, padding, padding);
        return column;
    }

    /** Adds a 14sp grey text with the given id name. */
    public static TextView text(Activity activity, LinearLayout parent, String idName) {
        TextView text = new TextView(activity);
        // The text is left empty; callers set it through the returned view or by finding the view
        // by its id.
        text.setId(ResourceHelper.getInstance(activity).getId(idName));
        text.setTextSize(14f);
        text.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // There are 3dp above and below each text, so consecutive texts sit 6dp apart.
        params.setMargins(0, DensityUtil.dpToPx(3f, activity), 0, DensityUtil.dpToPx(3f, activity));
        parent.addView(text, params);
        return text;
    }

    /** Adds a frame with the given id name holding one row (the rows' own ids repeat per frame). */
    public static View row(Activity activity, LinearLayout parent, String idName, View content) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(ResourceHelper.getInstance(activity).getId(idName));
        // The content gets only a 3dp left inset from the frame edge.
        frame.setPadding(DensityUtil.dpToPx(3f, activity), 0, 0, 0);
        frame.addView(content);
        parent.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    /** Adds the framed card number ("card_num") and password ("card_pwd") input rows. */
    public static void cardInputs(Activity activity, LinearLayout parent) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        // The state list shows an orange border while the box is pressed, focused or selected, and
        // a grey one otherwise, so the two rows are framed as one field.
        box.setBackgroundDrawable(BackgroundDrawables.inputBackground(activity));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dpToPx(3f, activity), 0, DensityUtil.dpToPx(3f, activity));
        parent.addView(box, params);
        // card_num goes above the divider and card_pwd goes below it.
        row(activity, box, "card_num", InputRowBuilder.createInputRow(activity));
        View divider = new View(activity);
        divider.setBackgroundColor(Color.parseColor("#b0b0b0"));
        // The divider's height is a literal 1 in pixels, not converted from dp, so it stays a
        // hairline at every density.
        box.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        row(activity, box, "card_pwd", InputRowBuilder.createInputRow(activity));
    }

    /** Adds the full-width "pay_btn" button. */
    public static Button payButton(Activity activity, LinearLayout parent) {
        Button button = new Button(activity);
        button.setId(ResourceHelper.getInstance(activity).getId("pay_btn"));
        // The label comes from String_List. getString throws Resources.NotFoundException when
        // "pay_btn_sure" is absent, so a missing key stops the page from being built.
        button.setText(ResourceHelper.getInstance(activity).getString("pay_btn_sure"));
        button.setTextSize(20f);
        button.setTextColor(Color.parseColor("#cc6600"));
        button.setBackgroundDrawable(ButtonDrawables.payButton(activity));
        // The 7dp padding on every side enlarges the touch area around the 20sp label, and the
        // 10dp top margin below separates the button from the form above.
        int padding = DensityUtil.dpToPx(7f, activity);
        button.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dpToPx(10f, activity), 0, 0);
        parent.addView(button, params);
        return button;
    }

    /** A whole page: the "titlebar" frame with a TitleBarView above the scrolling content. */
    public static View page(Activity activity, View content) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        page.setBackgroundDrawable(BackgroundDrawables.pageBackground(activity));
        FrameLayout titleBar = new FrameLayout(activity);
        // The frame gives the bar an id of its own, separate from the ids inside TitleBarView.
        titleBar.setId(ResourceHelper.getInstance(activity).getId("titlebar"));
        titleBar.addView(TitleBarView.create(activity));
        page.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // ScrollView holds a single direct child, so all the form parts must live in the one
        // content view passed here.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        // The title bar wraps its content and is measured first, so this MATCH_PARENT height gives
        // the scroll the rest of the page; only the content scrolls, and the title bar stays in
        // place.
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return page;
    }
}
