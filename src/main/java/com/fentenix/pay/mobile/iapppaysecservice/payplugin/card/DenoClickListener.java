/*
 * Shows the current card type's denomination labels as a plain list dialog when the denomination
 * row is tapped; the page is reached through the chain of listeners.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.app.AlertDialog;
import android.view.View;

final class DenoClickListener
  implements View.OnClickListener
{
  final CardTypeSelectListener selectListener;
  final String[] denoItems;
  
  DenoClickListener(CardTypeSelectListener selectListener, String[] denoItems)
  {
    this.selectListener = selectListener;
    this.denoItems = denoItems;
  }
  
  @Override
  public final void onClick(View paramView)
  {
	  
    new AlertDialog.Builder(this.selectListener.typeClickListener.owner.payContext.host.activity).setItems(this.denoItems, new DenoSelectListener(this)).show();
  }
}
