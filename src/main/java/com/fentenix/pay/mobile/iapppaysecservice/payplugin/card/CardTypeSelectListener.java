/*
 * Applies a card type picked in the dialog. It updates the type row's text, reloads the page's
 * denominations for that type, resets the denomination to the first one and rewires the
 * denomination row with the new labels.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.content.DialogInterface;
import android.widget.TextView;

final class CardTypeSelectListener
  implements DialogInterface.OnClickListener
{
  final CardTypeClickListener typeClickListener;
  
  CardTypeSelectListener(CardTypeClickListener typeClickListener)
  {
    this.typeClickListener = typeClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ((TextView)this.typeClickListener.cardTypeView.findViewById(android.R.id.text1)).setText(this.typeClickListener.typeNames[which]);
    // which is a dialog position, mapped to a type code by applyCardType.
    this.typeClickListener.owner.applyCardType(which);
    ((TextView)this.typeClickListener.denoView.findViewById(android.R.id.text1)).setText((CharSequence)this.typeClickListener.owner.denoLabels.get(0));
    this.typeClickListener.owner.denoIndex = 0;
    String denoValue = (String)this.typeClickListener.owner.denoValues.get(this.typeClickListener.owner.denoIndex);
    this.typeClickListener.owner.setInputHints(denoValue);
    
    String[] denoLabels = new String[this.typeClickListener.owner.denoLabels.size()];
    for (int i = 0; i < this.typeClickListener.owner.denoLabels.size(); i++) {
      denoLabels[i] = ((String)this.typeClickListener.owner.denoLabels.get(i));
    }
    // Needed because the previous listener holds an array of the old type's labels.
    this.typeClickListener.denoView.setOnClickListener(new DenoClickListener(this, denoLabels));
  }
}
