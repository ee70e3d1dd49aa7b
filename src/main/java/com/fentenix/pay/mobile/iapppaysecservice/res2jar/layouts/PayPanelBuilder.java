/*
 * Builds the whole payment panel as a view tree in code and returns its root, a vertical
 * LinearLayout that stacks five parts in add order: a gradient header with account, balance and
 * logo, a stretched divider image, an icon-and-title row, a footer with the price line and pay
 * controls, and a scrolling tip row. Views that other code must reach get ids from
 * ResourceHelper.getId by name, and texts and images come from ResourceHelper lookups bound to the
 * same activity. Several views start GONE: the balance line, the charge link, the alternate price
 * group, two alternate pay controls and the badge.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.ui.AlwaysMarqueeTextView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

/**
 * Builds the pay panel view hierarchy in code.
 */
public final class PayPanelBuilder
{

    public static View createPayPanel( Activity context )
    {
        // Root
        LinearLayout root = new LinearLayout( context );
        root.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
        root.setOrientation( LinearLayout.VERTICAL );
        root.setBackgroundDrawable( BackgroundDrawables.mainBackground( context ) );

        // Header
        RelativeLayout mHeadLayout = new RelativeLayout( context );
        // The header has a fixed 80 dip height, and its children are placed by RelativeLayout
        // rules rather than stacked.
        int headHeight = DensityUtil.dipToPx( 80, context );
        LinearLayout.LayoutParams mHeadLP = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headHeight );
        // These four margins are raw pixels, not dip, so the gap around the header does not scale
        // with screen density.
        mHeadLP.setMargins( 4, 4, 4, 0 );

        int[] colorArray = new int[]
        { Color.parseColor( "#c5e4f9" ), Color.parseColor( "#d6e9f7" ),
                Color.parseColor( "#e7f0f5" ) };
        GradientDrawable headvg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colorArray );
        headvg.setShape( GradientDrawable.RECTANGLE );
        float r = AppInstallChecker.dpToPx( context, 3 );
        // Corner radii come as four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left; with r in the first four slots and 0 in the rest, only the two top corners
        // are rounded, so the header meets the divider below with square corners.
        headvg.setCornerRadii( new float[]
        { r, r, r, r, 0, 0, 0, 0 } );
        mHeadLayout.setBackgroundDrawable( headvg );
        mHeadLayout.setLayoutParams( mHeadLP );

        // hll is the header's left column: the account line on top, the balance line under it.
        LinearLayout hll = new LinearLayout( context );
        RelativeLayout.LayoutParams hllrl = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        hll.setLayoutParams( hllrl );
        hll.setOrientation( LinearLayout.VERTICAL );
        hll.setPadding( 0, DensityUtil.dipToPx( 5f, context ), 0, 0 );
        // The column is vertically centered on the left edge, and the LEFT_OF rule below keeps it
        // from running under the logo.
        hllrl.addRule( RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE );
        hllrl.addRule( RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE );
        // bind the helper to this activity before each static lookup
        ResourceHelper.from( context );
        // The pay_logo id is used here before the logo view exists; RelativeLayout resolves
        // sibling ids at layout time, so this works only because the logo is later added to this
        // same mHeadLayout with that id.
        hllrl.addRule( RelativeLayout.LEFT_OF,
                ResourceHelper.getId( "pay_logo" ) );

        int hllpadding = DensityUtil.dipToPx( 10f, context );
        hllrl.setMargins( hllpadding, 0, hllpadding, 0 );

        // The account line holds the label, the account value and the charge image side by side.
        LinearLayout hl = new LinearLayout( context );
        hl.setLayoutParams( new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
        hl.setOrientation( LinearLayout.HORIZONTAL );
        ResourceHelper.from( context );
        hl.setId( ResourceHelper.getId( "account_ly" ) );
        hll.addView( hl );

        TextView textView = new TextView( context );
        ResourceHelper.from( context );
        textView.setId( ResourceHelper.getId( "account_label" ) );
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        int tvlpmarginright = DensityUtil.dipToPx( 3f, context );
        tvlp.setMargins( 0, 0, tvlpmarginright, 0 );
        textView.setLayoutParams( tvlp );
        textView.setTextSize( 16 );
        textView.setTextColor( Color.parseColor( "#575757" ) );
        hl.addView( textView );

        TextView textView1 = new TextView( context );
        ResourceHelper.from( context );
        textView1.setId( ResourceHelper.getId( "account" ) );
        textView1.setLayoutParams( new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
        textView1.setSingleLine( true );
        textView1.setEllipsize( TruncateAt.END );
        textView1.setBackgroundDrawable( ButtonDrawables.linkBackground() );
        textView1.setClickable( true );
        textView1.setLinkTextColor( Color.parseColor( "#0066cc" ) );
        textView1.setTextColor( Color.parseColor( "#0c5798" ) );
        textView1.setTextSize( 16 );
        // Single line, end ellipsis and a 130 dip cap together keep a long account value from
        // pushing the charge image off the line.
        textView1.setMaxWidth( DensityUtil.dipToPx( 130f, context ) );
        hl.addView( textView1 );

        // The charge image is 65 by 28 dip, with a 2 dip gap after the account value.
        int width = DensityUtil.dipToPx( 65f, context );
        int height = DensityUtil.dipToPx( 28f, context );
        ImageView imageView = new ImageView( context );
        ResourceHelper.from( context );
        imageView.setId( ResourceHelper.getId( "chargeview" ) );
        imageView.setImageDrawable( ButtonDrawables.chargeIcon() );
        LinearLayout.LayoutParams iv = new LinearLayout.LayoutParams( width, height );
        iv.setMargins( DensityUtil.dipToPx( 2f, context ), 0, 0, 0 );
        imageView.setLayoutParams( iv );
        hl.addView( imageView );

        LinearLayout balanceLy = new LinearLayout( context );
        balanceLy.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        balanceLy.setOrientation( LinearLayout.HORIZONTAL );
        // The balance line starts hidden. It holds a fixed label, the balance value and a charge
        // link that is itself hidden.
        balanceLy.setVisibility( View.GONE );
        ResourceHelper.from( context );
        balanceLy.setId( ResourceHelper.getId( "balance_ly" ) );
        hll.addView( balanceLy );

        TextView balanceTv = new TextView( context );
        balanceTv.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        balanceTv.setTextSize( 16 );

        balanceTv.setTextColor( Color.parseColor( "#575757" ) );
        ResourceHelper.from( context );
        balanceTv.setText( ResourceHelper.getString( "pay_money_name", new Object[0] ) );
        balanceLy.addView( balanceTv );

        TextView balanceNum = new TextView( context );
        ResourceHelper.from( context );
        balanceNum.setId( ResourceHelper.getId( "balance" ) );
        LinearLayout.LayoutParams tvlp1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        // This right margin is 3 raw pixels, while the account label's margin of 3 is converted
        // from dip.
        tvlp1.setMargins( 0, 0, 3, 0 );
        balanceNum.setLayoutParams( tvlp1 );
        balanceNum.setTextSize( 16 );
        balanceNum.setTextColor( Color.parseColor( "#575757" ) );
        balanceLy.addView( balanceNum );

        TextView balanceChargeTv = new TextView( context );
        balanceChargeTv.setVisibility( View.GONE );
        LinearLayout.LayoutParams tvlp2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        // The header's 10 dip side inset is reused as the gap between the balance value and the
        // charge link.
        tvlp2.setMargins( hllpadding, 0, 0, 0 );
        ResourceHelper.from( context );
        balanceChargeTv.setId( ResourceHelper.getId( "account_btn" ) );
        balanceChargeTv.setLayoutParams( tvlp2 );
        balanceChargeTv.setSingleLine( true );
        balanceChargeTv.setEllipsize( TruncateAt.END );
        balanceChargeTv.setBackgroundDrawable( ButtonDrawables.linkBackground() );
        balanceChargeTv.setClickable( true );
        balanceChargeTv.setLinkTextColor( Color.parseColor( "#0066cc" ) );
        balanceChargeTv.setTextColor( Color.parseColor( "#0c5798" ) );
        balanceChargeTv.setTextSize( 16 );
        ResourceHelper.from( context );
        balanceChargeTv.setText( ResourceHelper.getString( "pay_charge", new Object[0] ) );
        balanceLy.addView( balanceChargeTv );

        mHeadLayout.addView( hll );

        ImageView logoIv = new ImageView( context );
        ResourceHelper.from( context );
        logoIv.setId( ResourceHelper.getId( "pay_logo" ) );
        int logoWidth = DensityUtil.dipToPx( 164f, context );
        int logoHeight = DensityUtil.dipToPx( 55f, context );
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                logoWidth, logoHeight );
        logoIv.setLayoutParams( logoParams );
        logoIv.setClickable( true );
        logoIv.setImageDrawable( ResourceHelper.from( context ).getDrawable( "pay_logo" ) );
        // The logo is pinned to the header's top-right corner at 164 by 55 dip, with 10 dip to its
        // right.
        logoParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE );
        logoParams.addRule( RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE );
        int logomarginright = DensityUtil.dipToPx( 2f, context );
        int logomarginrightb = DensityUtil.dipToPx( 10f, context );
        logoParams.setMargins( logomarginright, 0, logomarginrightb, 0 );
        mHeadLayout.addView( logoIv );

        LinearLayout pll = new LinearLayout( context );
        RelativeLayout.LayoutParams pllrl = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        ResourceHelper.from( context );
        // The cp_phone label and value line sits under the logo and uses the same 10 dip right
        // margin, so its right edge lines up with the logo's.
        pllrl.addRule( RelativeLayout.BELOW, ResourceHelper.getId( "pay_logo" ) );
        pllrl.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE );
        pllrl.setMargins( 0, 0, logomarginrightb, 0 );
        pll.setLayoutParams( pllrl );
        pll.setOrientation( LinearLayout.HORIZONTAL );
        mHeadLayout.addView( pll );

        TextView textFuheV = new TextView( context );
        ResourceHelper.from( context );
        textFuheV.setId( ResourceHelper.getId( "cp_phone_label" ) );
        textFuheV.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        textFuheV.setTextSize( 14 );
        textFuheV.setTextColor( Color.parseColor( "#575757" ) );
        ResourceHelper.from( context );
        textFuheV.setText( ResourceHelper.getString( "apay_cp_phone_label", new Object[0] ) );
        pll.addView( textFuheV );

        TextView textFuhe = new TextView( context );
        ResourceHelper.from( context );
        textFuhe.setId( ResourceHelper.getId( "cp_phone" ) );
        textFuhe.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        textFuhe.setTextSize( 14 );
        textFuhe.setBackgroundDrawable( ButtonDrawables.linkBackground() );
        textFuhe.setLinkTextColor( Color.parseColor( "#666666" ) );
        textFuhe.setTextColor( Color.parseColor( "#575757" ) );
        pll.addView( textFuhe );

        root.addView( mHeadLayout );

        ImageView divid = new ImageView( context );
        divid.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT ) );
        // FIT_XY stretches the divider image over the full row width, ignoring its aspect ratio.
        divid.setImageDrawable( ResourceHelper.from( context ).getDrawable( "apay_hub_divid" ) );
        divid.setScaleType( ScaleType.FIT_XY );
        root.addView( divid );

        // Icon + title row
        LinearLayout ll = new LinearLayout( context );
        ll.setLayoutParams( new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT ) );
        ll.setOrientation( LinearLayout.HORIZONTAL );

        ImageView iconIv = new ImageView( context );
        ResourceHelper.from( context );
        iconIv.setId( ResourceHelper.getId( "app_icon" ) );
        int iconWidth = DensityUtil.dipToPx( 65f, context );
        // The icon is a 65 dip square, inset 35 dip from the left and 5 dip from the top, with 10
        // dip after it.
        int iconmarginleft = DensityUtil.dipToPx( 35f, context );
        int iconmarginleftb = DensityUtil.dipToPx( 10f, context );
        int iconmargintop = DensityUtil.dipToPx( 5f, context );
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams( iconWidth,
                iconWidth );
        iconIv.setLayoutParams( iconParams );
        iconIv.setScaleType( ScaleType.FIT_XY );
        // The fill is fully transparent with 7 dip rounded corners, so the icon gets a rounded
        // background shape with no visible color.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape( GradientDrawable.RECTANGLE );
        drawable.setCornerRadius( AppInstallChecker.dpToPx( context, 7 ) );
        drawable.setColor( Color.parseColor( "#00ffffff" ) );
        iconIv.setBackgroundDrawable( drawable );
        iconIv.setImageDrawable( ResourceHelper.from( context ).getDrawable( "pay_icon" ) );
        iconParams.setMargins( iconmarginleft, iconmargintop, iconmarginleftb, 0 );
        ll.addView( iconIv );

        TextView titleTv = new TextView( context );
        ResourceHelper.from( context );
        titleTv.setId( ResourceHelper.getId( "chargepoint_tv" ) );
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        // The title's 10 dip left margin adds to the icon's 10 dip right margin, so icon and title
        // are 20 dip apart.
        titleParams.setMargins( iconmarginleftb, iconmarginleftb, 0, 0 );
        titleTv.setLayoutParams( titleParams );
        titleTv.setTextSize( 23 );
        titleTv.setTextColor( Color.parseColor( "#333333" ) );

        ll.addView( titleTv );
        root.addView( ll );

        // Footer
        RelativeLayout footer = new RelativeLayout( context );
        // The footer height matches its two stacked bands: the 30 dip price line pinned to the top
        // plus the 60 dip pay control below it, 30 + 60 = 90 dip.
        int footerHeight = DensityUtil.dipToPx( 90f, context );
        LinearLayout.LayoutParams footLP = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight );
        footLP.bottomMargin = DensityUtil.dipToPx( 5f, context );
        footer.setLayoutParams( footLP );

        LinearLayout feely = new LinearLayout( context );
        ResourceHelper.from( context );
        feely.setId( ResourceHelper.getId( "fee_ly" ) );
        int pxv3 = DensityUtil.dipToPx( 30f, context );
        int feemarginleft = DensityUtil.dipToPx( 35f, context );
        int feemarginright = DensityUtil.dipToPx( 20f, context );
        RelativeLayout.LayoutParams fllrl = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, pxv3 );
        fllrl.addRule( RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE );
        // The price line fills the width between a 35 dip left inset and a 20 dip right inset.
        fllrl.setMargins( feemarginleft, 0, feemarginright, 0 );
        feely.setLayoutParams( fllrl );
        feely.setOrientation( LinearLayout.HORIZONTAL );
        footer.addView( feely );

        TextView priceTv = new TextView( context );
        priceTv.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        priceTv.setTextSize( 20 );
        priceTv.setTextColor( Color.parseColor( "#666666" ) );
        ResourceHelper.from( context );
        priceTv.setText( ResourceHelper.getString( "apay_price_tv_1", new Object[0] ) );
        feely.addView( priceTv );

        // The price value sits between the two fixed texts in larger orange type; no text is set
        // on it here.
        TextView priceValueTv = new TextView( context );
        ResourceHelper.from( context );
        priceValueTv.setId( ResourceHelper.getId( "price_tv" ) );
        priceValueTv.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        priceValueTv.setTextSize( 23 );
        priceValueTv.setTextColor( Color.parseColor( "#ff7800" ) );
        feely.addView( priceValueTv );

        TextView price_tv2 = new TextView( context );
        price_tv2.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        price_tv2.setTextSize( 20 );
        price_tv2.setTextColor( Color.parseColor( "#666666" ) );
        ResourceHelper.from( context );
        price_tv2.setText( ResourceHelper.getString( "apay_price_tv_2", new Object[0] ) );
        feely.addView( price_tv2 );

        LinearLayout aibeibifeely = new LinearLayout( context );
        ResourceHelper.from( context );
        aibeibifeely.setId( ResourceHelper.getId( "aibeibi_price_ly" ) );
        aibeibifeely.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        // The alternate price group is hidden at start and follows the main suffix on the same
        // line.
        aibeibifeely.setVisibility( View.GONE );
        aibeibifeely.setOrientation( LinearLayout.HORIZONTAL );
        feely.addView( aibeibifeely );

        TextView price_aibeibi = new TextView( context );
        price_aibeibi.setLayoutParams( new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
        price_aibeibi.setTextSize( 20 );
        price_aibeibi.setTextColor( Color.parseColor( "#666666" ) );
        ResourceHelper.from( context );
        price_aibeibi.setText( ResourceHelper.getString( "apay_price_tv_3", new Object[0] ) );
        aibeibifeely.addView( price_aibeibi );

        TextView price_tv_aibeibi = new TextView( context );
        ResourceHelper.from( context );
        price_tv_aibeibi.setId( ResourceHelper.getId( "price_aibeibi_tv" ) );
        price_tv_aibeibi.setLayoutParams( new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
        price_tv_aibeibi.setTextSize( 23 );
        price_tv_aibeibi.setTextColor( Color.parseColor( "#ff7800" ) );
        aibeibifeely.addView( price_tv_aibeibi );

        TextView price_unit = new TextView( context );
        ResourceHelper.from( context );
        price_unit.setId( ResourceHelper.getId( "price_unit" ) );
        price_unit.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT ) );
        price_unit.setTextSize( 20 );
        price_unit.setTextColor( Color.parseColor( "#666666" ) );
        ResourceHelper.from( context );
        price_unit.setText( ResourceHelper.getString( "price_unit", new Object[0] ) );
        aibeibifeely.addView( price_unit );

        Button button = new Button( context );
        ResourceHelper.from( context );
        button.setId( ResourceHelper.getId( "pay_btn" ) );
        int pxv4 = DensityUtil.dipToPx( 60f, context );
        int pxv5 = DensityUtil.dipToPx( 15f, context );
        // The width is MATCH_PARENT, but the LEFT_OF rule on more_pay caps the right edge. The
        // button spans from its 20 dip left margin to 15 dip short of the more_pay button.
        RelativeLayout.LayoutParams payBtnParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, pxv4 );
        payBtnParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE );
        ResourceHelper.from( context );
        // The fee_ly id was assigned to feely above, while more_pay is created further down; both
        // resolve at layout time inside this footer.
        payBtnParams.addRule( RelativeLayout.BELOW, ResourceHelper.getId( "fee_ly" ) );
        ResourceHelper.from( context );
        payBtnParams.addRule( RelativeLayout.LEFT_OF, ResourceHelper.getId( "more_pay" ) );
        payBtnParams.setMargins( feemarginright, 0, pxv5, 0 );
        button.setLayoutParams( payBtnParams );
        button.setBackgroundDrawable( ButtonDrawables.payButtonBackground( context ) );
        button.setTextColor( Color.parseColor( "#8d5202" ) );
        button.setTextSize( 23 );
        button.setGravity( Gravity.CENTER );
        footer.addView( button );

        // pay_btn, first_pay_btn_ly and apy_yjzf_btn all take BELOW fee_ly and LEFT_OF more_pay,
        // so they share one slot; only pay_btn starts visible.
        LinearLayout payButtonly = new LinearLayout( context );
        ResourceHelper.from( context );
        payButtonly.setId( ResourceHelper.getId( "first_pay_btn_ly" ) );
        RelativeLayout.LayoutParams payButtonlyParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, pxv4 );
        payButtonlyParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE );
        ResourceHelper.from( context );
        payButtonlyParams.addRule( RelativeLayout.BELOW, ResourceHelper.getId( "fee_ly" ) );
        ResourceHelper.from( context );
        payButtonlyParams.addRule( RelativeLayout.LEFT_OF, ResourceHelper.getId( "more_pay" ) );
        payButtonly.setLayoutParams( payButtonlyParams );
        payButtonly.setVisibility( View.GONE );
        // These margins are set after setLayoutParams on the same params object, so they still
        // take effect at the next layout pass.
        payButtonlyParams.setMargins( feemarginright, 0, pxv5, 0 );
        payButtonly.setOrientation( LinearLayout.HORIZONTAL );
        footer.addView( payButtonly );

        View payButtonyjzf = BankCardView.create( context );
        payButtonyjzf.setId( ResourceIds.getId( "apy_yjzf_btn" ) );
        int pxv6 = DensityUtil.dipToPx( 390f, context );
        // With a fixed 390 dip width and no left rule, this view is not stretched like pay_btn.
        // LEFT_OF more_pay plus its 10 dip right margin anchor its right edge next to the more_pay
        // button.
        RelativeLayout.LayoutParams payButtonyjzfParams = new RelativeLayout.LayoutParams( pxv6, pxv4 );
        ResourceHelper.from( context );
        payButtonyjzfParams.addRule( RelativeLayout.BELOW, ResourceHelper.getId( "fee_ly" ) );
        ResourceHelper.from( context );
        payButtonyjzfParams.addRule( RelativeLayout.LEFT_OF, ResourceHelper.getId( "more_pay" ) );
        payButtonyjzfParams.setMargins( 0, 0, DensityUtil.dipToPx( 10f, context ), 0 );
        payButtonyjzf.setLayoutParams( payButtonyjzfParams );
        payButtonyjzf.setVisibility( View.GONE );
        footer.addView( payButtonyjzf );

        Button pay_more_btn = new Button( context );
        ResourceHelper.from( context );
        pay_more_btn.setId( ResourceHelper.getId( "more_pay" ) );
        int pxv7 = DensityUtil.dipToPx( 50f, context );
        RelativeLayout.LayoutParams pay_more_btnParams = new RelativeLayout.LayoutParams(
                pxv7, pxv7 );
        // The more_pay button is a 50 dip square at the footer's bottom-right, 20 dip from the
        // right edge and 5 dip from the bottom.
        pay_more_btnParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE );
        pay_more_btnParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE );
        pay_more_btnParams.setMargins( 0, 0, feemarginright, DensityUtil.dipToPx( 5f, context ) );
        pay_more_btn.setLayoutParams( pay_more_btnParams );
        // Zero padding leaves room for the two-line label inside the 50 dip square.
        pay_more_btn.setPadding( 0, 0, 0, 0 );
        pay_more_btn.setTextColor( Color.parseColor( "#4e7085" ) );
        pay_more_btn.setTextSize( 16 );
        pay_more_btn.setText( "更多\n支付" );

        pay_more_btn.setBackgroundDrawable(ButtonDrawables.morePayBackground( context ));
        footer.addView( pay_more_btn );

        ImageView cheapIv = new ImageView( context );
        ResourceHelper.from( context );
        cheapIv.setId( ResourceHelper.getId( "cheap" ) );
        int cheapIvWidth = DensityUtil.dipToPx( 25f, context );
        RelativeLayout.LayoutParams cheapIvParams = new RelativeLayout.LayoutParams(
                cheapIvWidth, cheapIvWidth );
        ResourceHelper.from( context );
        // ALIGN_RIGHT plus ABOVE put this 25 dip badge just above more_pay with matching right
        // edges; it starts hidden.
        cheapIvParams.addRule( RelativeLayout.ALIGN_RIGHT, ResourceHelper.getId( "more_pay" ) );
        ResourceHelper.from( context );
        cheapIvParams.addRule( RelativeLayout.ABOVE, ResourceHelper.getId( "more_pay" ) );
        cheapIv.setLayoutParams( cheapIvParams );
        cheapIv.setVisibility( View.GONE );
        cheapIv.setImageDrawable( ResourceHelper.from( context ).getDrawable( "apay_cheap" ) );
        footer.addView( cheapIv );

        // The footer is added after the title row and before the tip row; the add order is the
        // vertical order inside root.
        root.addView( footer );

        // Tip row
        LinearLayout tipLy = new LinearLayout( context );
        tipLy.setLayoutParams( new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT ) );
        tipLy.setOrientation( LinearLayout.HORIZONTAL );
        ImageView cpIcon = new ImageView( context );
        // The tip row has a 20 dip icon with a 25 dip left inset, followed by a single-line text.
        int cpIconWH = DensityUtil.dipToPx( 20, context );
        LinearLayout.LayoutParams cpIconParams = new LinearLayout.LayoutParams( cpIconWH,
                cpIconWH );
        cpIconParams.leftMargin = DensityUtil.dipToPx( 25, context );
        cpIcon.setLayoutParams( cpIconParams );
        cpIcon.setImageDrawable( ResourceHelper.from( context ).getDrawable( "pay_tips" ) );
        tipLy.addView( cpIcon );

        AlwaysMarqueeTextView cpTip = new AlwaysMarqueeTextView( context );
        ResourceHelper.from( context );
        cpTip.setId( ResourceHelper.getId( "cp_tip" ) );
        LinearLayout.LayoutParams cpTipParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        cpTip.setLayoutParams( cpTipParams );
        // leftMargin is changed after setLayoutParams; it applies because the view keeps this same
        // params object.
        cpTipParams.leftMargin = DensityUtil.dipToPx( 5, context );
        cpTip.setTextSize( 14 );
        // MARQUEE ellipsizing only scrolls on a single-line TextView, which the setSingleLine call
        // below provides.
        cpTip.setEllipsize( TextUtils.TruncateAt.MARQUEE );
        ResourceHelper.from( context );
        cpTip.setText( ResourceHelper.getString( "pay_bbs", new Object[0] ) );
        cpTip.setSingleLine( true );
        cpTip.setTextColor( Color.parseColor( "#0066cc" ) );

        tipLy.addView( cpTip );
        root.addView( tipLy );

        // The root has no id of its own; its parts are reached through the ids assigned above.
        return root;
    }
}
