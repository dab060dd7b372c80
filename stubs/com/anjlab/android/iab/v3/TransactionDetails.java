/*
 * Stand-in for the billing library's transaction details.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    public static class PurchaseInfo {
        public final PurchaseData purchaseData;

        PurchaseInfo(PurchaseData purchaseData) {
            this.purchaseData = purchaseData;
        }
    }

    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseData purchaseData) {
        this.purchaseInfo = new PurchaseInfo(purchaseData);
    }
}
