package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

public final class PayInfo {
    public String resultCode;
    public String resultMemo;
    public String resultData;
    public String signature;
}
