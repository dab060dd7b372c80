/*
 * Stand-in for the TNK offer-wall SDK: no offer network here. The offer wall opens and closes at
 * once; the balance starts at 0, and only a test's own call credits it.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.content.Context;

public class TnkSession {
    private static int balance = 0;
    private static long lastTransaction = 0;

    /** For tests only: points earned on the offer wall. */
    public static synchronized void credit(int point) {
        balance += point;
    }

    public static void popupAdList(Activity activity, String title, TnkAdListener listener) {
        listener.onLoad();
        listener.onShow();
        listener.onClose(0);
    }

    public static void queryPoint(Context context, boolean showProgress, ServiceCallback callback) {
        int point;
        synchronized (TnkSession.class) {
            point = balance;
        }
        callback.onReturn(context, point);
    }

    /** Spends the price from the balance; returns {balance left, transaction id or -1}. */
    public static void purchaseItem(Context context, int price, String itemId, boolean showProgress, ServiceCallback callback) {
        long[] result;
        synchronized (TnkSession.class) {
            if (price > balance) {
                result = new long[]{balance, -1};
            } else {
                balance -= price;
                result = new long[]{balance, ++lastTransaction};
            }
        }
        callback.onReturn(context, result);
    }
}
