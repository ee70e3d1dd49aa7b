package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * Creates a row of a TextView label followed by an EditText.
 */
public final class InputRowBuilder
{

    public static View createInputRow( Activity context )
    {
        LinearLayout inputrow = new LinearLayout( context );
        inputrow.setOrientation( LinearLayout.HORIZONTAL );
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        inputrow.setLayoutParams( layoutParams );
        TextView textView = new TextView( context );
        textView.setTextColor( Color.parseColor( "#575757" ) );
        textView.setTextSize( 16 );
        // Derived from -3 dip, this value becomes the top and bottom margin of the row itself and
        // of the text field; the label gets none.
        int rowMargin = DensityUtil.dipToPx( -3f, context );
        // bind the helper to this activity before each static id lookup
        ResourceHelper.from( context );
        textView.setId( ResourceHelper.getId( "tv" ) );
        textView.setGravity( Gravity.CENTER_VERTICAL );
        LinearLayout.LayoutParams tvlayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        // These margins go on the row's own params, set on inputrow above, not on tvlayoutParams,
        // so the label keeps zero margins.
        layoutParams.setMargins( 0, rowMargin, 0, rowMargin );
        inputrow.addView( textView, tvlayoutParams );
        EditText editText = new EditText( context );
        ResourceHelper.from( context );
        editText.setId( ResourceHelper.getId( "et" ) );
        editText.setGravity( Gravity.CENTER_VERTICAL );
        editText.setHintTextColor( Color.parseColor( "#a9a9a9" ) );
        editText.setSingleLine( true );
        editText.setTextSize( 15f );
        // An 80 dip floor keeps the field usable when the label is wide; the transparent color
        // below replaces the default EditText background, so no underline is drawn.
        editText.setMinWidth( DensityUtil.dipToPx( 80f, context ) );
        editText.setBackgroundColor( Color.parseColor( "#00000000" ) );
        LinearLayout.LayoutParams etlayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
        etlayoutParams.setMargins( 0, rowMargin, 0, rowMargin );
        inputrow.addView( editText, etlayoutParams );
        return inputrow;
    }

}
