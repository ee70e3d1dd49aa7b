package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

/**
 * Holds the order fields, all as strings, price included.
 */
public final class PayInfo {
    public String subject;
    public String body;
    public String price;
    public String extra;
    public String tradeNo;
}
