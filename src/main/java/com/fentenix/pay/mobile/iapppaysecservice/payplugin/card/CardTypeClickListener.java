/*
 * Opens the card type choice in the dialog layout: a tap on the type row shows a single-choice
 * dialog of typeNames, checked at the page's cardTypeIndex. The page and both rows are kept for
 * CardTypeSelectListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.app.AlertDialog;
import android.view.View;

final class CardTypeClickListener
  implements View.OnClickListener
{
	final CardPayPage owner;
   final View cardTypeView;
   final View denoView;
   final String[] typeNames;
  
  CardTypeClickListener(CardPayPage page, String[] typeNames, View cardTypeView, View denoView)
  {
    this.owner = page;
    this.typeNames = typeNames;
    this.cardTypeView = cardTypeView;
    this.denoView = denoView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  
    new AlertDialog.Builder(this.owner.payContext.host.activity).setSingleChoiceItems(this.typeNames, this.owner.cardTypeIndex, new CardTypeSelectListener(this)).show();
  }
}
