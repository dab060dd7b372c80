/*
 * Stand-in for the in-app billing library: no store can be reached here. It sells the products of
 * catalog.tsv (id, title, price) and answers unpaid, unless a test's own call sets it paid.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void a();

        void onBillingError(int errorCode, Throwable error);

        void b();
    }

    private static boolean paid = false;
    private static final Map<String, PurchaseData> paidOrders = new HashMap<>();
    private static final Set<String> owned = new HashSet<>();

    private final Context context;
    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released = false;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.context = context;
        this.handler = handler;
        mainHandler.post(() -> {
            if (!released) {
                handler.b();
            }
        });
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /** For tests only: whether purchases from now on are paid. */
    public static synchronized void setPaid(boolean paid) {
        BillingProcessor.paid = paid;
    }

    /** The paid purchase of this order, or null. */
    public static synchronized PurchaseData getPaidOrder(String orderId) {
        return paidOrders.get(orderId);
    }

    public static List<SkuDetails> catalog() {
        List<SkuDetails> catalog = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BillingProcessor.class.getResourceAsStream("catalog.tsv"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                catalog.add(new SkuDetails(fields[0], fields[1], fields[2]));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return catalog;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Releases the billing service. */
    public void c() {
        released = true;
    }

    /** Consumes an owned product, so that it can be bought again. */
    public boolean c(String productId) {
        synchronized (BillingProcessor.class) {
            return owned.remove(productId);
        }
    }

    /** Details of the products that the catalog knows, among the ids. */
    public List<SkuDetails> a(ArrayList<String> productIds) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails sku : catalog()) {
            if (productIds.contains(sku.a)) {
                found.add(sku);
            }
        }
        return found;
    }

    /** Whether the product is owned. */
    public boolean a(String productId) {
        synchronized (BillingProcessor.class) {
            return owned.contains(productId);
        }
    }

    /** Buys the product; the answer reaches the handler on the main thread. */
    public void a(Activity activity, String productId) {
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            PurchaseData data;
            synchronized (BillingProcessor.class) {
                if (!paid) {
                    data = null;
                } else {
                    data = new PurchaseData(UUID.randomUUID().toString(), context.getPackageName(),
                            productId, UUID.randomUUID().toString(), new Date());
                    paidOrders.put(data.a, data);
                    owned.add(productId);
                }
            }
            if (data == null) {
                handler.onBillingError(BILLING_RESPONSE_RESULT_ERROR, new IllegalStateException("The purchase was not paid"));
            } else {
                handler.onProductPurchased(productId, new TransactionDetails(data));
            }
        });
    }
}
