/*
 * Stand-in for the Answers purchase event.
 */
package com.crashlytics.android.answers;

public class PurchaseEvent {
    private String itemType;
    private String itemId;
    private boolean success;

    public PurchaseEvent putItemType(String itemType) {
        this.itemType = itemType;
        return this;
    }

    public PurchaseEvent putItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return itemType + " " + itemId + (success ? " succeeded" : " failed");
    }
}
