/*
 * Applies a denomination picked from the list: stores its position as the page's denoIndex, shows
 * its yuan label on the row and updates the input hints.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.content.DialogInterface;
import android.widget.TextView;

final class DenoSelectListener
  implements DialogInterface.OnClickListener
{
  final DenoClickListener denoClickListener;
  
  DenoSelectListener(DenoClickListener denoClickListener)
  {
    this.denoClickListener = denoClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.denoClickListener.selectListener.typeClickListener.owner.denoIndex = which;
    ((TextView)this.denoClickListener.selectListener.typeClickListener.denoView.findViewById(android.R.id.text1)).setText((CharSequence)this.denoClickListener.selectListener.typeClickListener.owner.denoLabels.get(which));
    // denoValues and denoLabels share positions, so the fen value at which, such as "3000", gives
    // a "30元" hint.
    String denoValue = (String)this.denoClickListener.selectListener.typeClickListener.owner.denoValues.get(this.denoClickListener.selectListener.typeClickListener.owner.denoIndex);
    this.denoClickListener.selectListener.typeClickListener.owner.setInputHints(denoValue);
  }
}
