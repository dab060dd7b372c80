/*
 * Stand-in for the billing library's purchase data.
 */
package com.anjlab.android.iab.v3;

import java.util.Date;

public class PurchaseData {
    public final String a;
    public final String b;
    public final String c;
    public final String g;
    public final Date purchaseTime;

    public PurchaseData(String orderId, String packageName, String productId, String purchaseToken, Date purchaseTime) {
        this.a = orderId;
        this.b = packageName;
        this.c = productId;
        this.g = purchaseToken;
        this.purchaseTime = purchaseTime;
    }
}
