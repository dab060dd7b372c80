/*
 * Stand-in for the billing library's product details: id, title and price text.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String a;
    public final String b;
    public final String h;

    public SkuDetails(String productId, String title, String price) {
        this.a = productId;
        this.b = title;
        this.h = price;
    }
}
