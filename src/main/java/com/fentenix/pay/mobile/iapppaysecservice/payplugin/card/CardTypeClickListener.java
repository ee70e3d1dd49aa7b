package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.app.AlertDialog;
import android.view.View;

/**
 * Opens a single-choice dialog of card type names, preselecting owner.cardTypeIndex. That value is
 * a type code, so it is correct as a row only while codes equal positions.
 */
final class CardTypeClickListener
  implements View.OnClickListener
{
	final CardPayPage owner;
   final View cardTypeView;
   final View denoView;
   /**
    * These are card type names, not denominations; CardTypeSelectListener reads them as type
    * labels.
    */
   final String[] denoItems;
  
  CardTypeClickListener(CardPayPage paramCardPayPage, String[] paramArrayOfString, View paramView1, View paramView2)
  {
    this.owner = paramCardPayPage;
    this.denoItems = paramArrayOfString;
    this.cardTypeView = paramView1;
    this.denoView = paramView2;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  
    new AlertDialog.Builder(this.owner.payContext.host.activity).setSingleChoiceItems(this.denoItems, this.owner.cardTypeIndex, new CardTypeSelectListener(this)).show();
  }
}
