/*
 * Runs after the charge list has loaded: it opens a charge type page on top of the current page
 * and makes it current with page id 2301.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.ChargeTypePage;

final class GoChargeCallback implements ChargeCallback {
   final GoChargeClickListener parent;

   GoChargeCallback(GoChargeClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onComplete() {
      // The old page is pushed before currentPage is overwritten below; in the other order it
      // would be lost.
      this.parent.owner.cardChargeParams.pageStack.push(this.parent.owner.cardChargeParams.currentPage);
      ChargeTypePage page = new ChargeTypePage(this.parent.owner.cardChargeParams);
      page.start();
      this.parent.owner.cardChargeParams.currentPage = page.currentPage;
      this.parent.owner.cardChargeParams.currentPage.pageId = 2301;
   }
}
