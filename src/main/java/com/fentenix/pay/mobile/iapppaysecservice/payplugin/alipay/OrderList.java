/*
 * Holds a raw list of order entries, each with a title, quantity, price string and status.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import java.util.ArrayList;

public final class OrderList {
    ArrayList items = new ArrayList();

    public final class OrderItem {
        String title;
        int quantity;
        String price;
        String status;
    }
}
