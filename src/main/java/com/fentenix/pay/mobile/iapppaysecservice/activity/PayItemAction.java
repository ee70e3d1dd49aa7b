package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * What a pay type tile does when picked (see PayHubController.createPayItem).
 */
public interface PayItemAction {
}
