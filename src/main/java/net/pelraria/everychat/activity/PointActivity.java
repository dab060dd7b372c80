/*
 * Runs the points screen: it shows the balance, earns points from a Unity rewarded video or the
 * TNK offerwall, and sells point packages through in-app billing. Every earning path ends in
 * savePoint, which posts a PointInfo and hands the server's balance to updatePoint for display and
 * storage in AppPrefs. onResume reloads the balance and restarts a one-second countdown that keeps
 * the video button blocked until the configured interval since the last completed video has
 * passed. Billing products come from the server list, are sorted by the number in their titles and
 * are shown by SkuAdapter.
 */
package net.pelraria.everychat.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseData;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.Crashlytics;
import com.jakewharton.rxbinding.view.RxView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkSession;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.pelraria.common.api.ApiClient;
import net.pelraria.common.api.ApiSubscriber;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.core.BaseActivity;
import net.pelraria.common.exception.FindBackPressureClickException;
import net.pelraria.common.exception.FindBackPressureException;
import net.pelraria.common.model.PointInfo;
import net.pelraria.common.model.PointValidationResponse;
import net.pelraria.common.model.Product;
import net.pelraria.common.model.Properties;
import net.pelraria.common.model.SavePointResponse;
import net.pelraria.common.model.User;
import net.pelraria.everychat.R;
import net.pelraria.everychat.databinding.ActivityPointBinding;
import net.pelraria.everychat.util.ToastHelper;
import net.pelraria.everychat.widget.GridItemDecoration;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PointActivity extends BaseActivity {
    /**
     * Shared by all instances and formatted only from main-thread timer ticks. The "mm:ss" pattern
     * renders a remaining duration in millis, e.g. 150000 ms as "02:30". Because hours are not
     * shown, 3900000 ms (one hour and five minutes) wraps to "05:00".
     */
    private static final SimpleDateFormat timeFormat
            = new SimpleDateFormat("mm:ss", Locale.getDefault());
    static {
        // Formatting in UTC keeps the local zone offset out of the duration. In a +05:30 zone,
        // 150000 ms would otherwise read "32:30".
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private final String merchantId = "YOUR_MERCHANT_ID";
    /**
     * A single listener instance is passed to UnityAds.initialize, and its finish callback is the
     * only place a video reward is credited.
     */
    private final UnityAdsListener adsListener = new UnityAdsListener();

    private ActivityPointBinding binding;
    private SkuAdapter adapter;

    private BillingProcessor billingProcessor;
    /**
     * Starts true so the video can be offered before the first timer check. startAdTimer and
     * onTimerTick then set it from the countdown, and showRewardedVideo ignores taps while it is
     * false.
     */
    private boolean adReady = true;
    /**
     * Set only in the billing handler's b() callback, and purchaseItem refuses purchases until
     * then.
     */
    private boolean billingReady = false;
    private Subscription timerSubscription;
    /**
     * Moving clock for the countdown. It is set to the current time when a timer starts and
     * advanced one second per tick, so timeout minus startTime is the remaining time shown.
     */
    private long startTime;

    /**
     * Derived in onCreate from Properties.unityAdInterval counted in minutes, e.g. 3 gives 180000
     * ms.
     */
    private long adIntervalMillis;

    /**
     * Callers open the screen with this intent, which carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PointActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first, because the adapter wiring and click streams below all reach their views
        // through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_point);

        adapter = new SkuAdapter();
        binding.skuList.addItemDecoration(new GridItemDecoration(this, 3));
        binding.skuList.setAdapter(adapter);

        // Each of these starts work that finishes later in callbacks. TNK points are queried and
        // converted, the billing processor is created, and any pending point count stored in
        // AppPrefs is resent.
        loadTnkPoints();
        setupBilling();
        savePendingPoints();

        // Computed before onResume, which is the first caller of startAdTimer and therefore the
        // first reader of this value.
        adIntervalMillis = Properties.getInstance().unityAdInterval * DateUtils.MINUTE_IN_MILLIS;

        // The last argument turns Unity test mode off. Whether the rewardedVideo placement is
        // ready is checked on each tap, not here.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", adsListener, false);

        final User user = AppPrefs.getInstance().getUser();
        // The cached balance is shown at once, and loadUserPoint in onResume replaces it with the
        // server value.
        if (user != null) {
            binding.pointText.setText(String.valueOf(user.point));
        }

        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a double
        // tap cannot start the video, close the screen or open the offerwall twice. Stream errors
        // are logged to Crashlytics instead of crashing.
        RxView.clicks(binding.videoButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRewardedVideo, PointActivity::logVideoClickError);

        RxView.clicks(binding.backButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::closeActivity, PointActivity::logBackClickError);

        RxView.clicks(binding.freeChargeButton)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAdPopup, PointActivity::logFreeChargeClickError);
    }

    /**
     * Does nothing while the countdown runs. When the countdown allows it but the placement has no
     * ad ready, a toast says so. The reward is granted later in UnityAdsListener.onUnityAdsFinish,
     * not here.
     */
    final void showRewardedVideo(Void v) {
        if (adReady) {
            if (UnityAds.isReady("rewardedVideo")) {
                UnityAds.show(this, "rewardedVideo");
            } else {
                ToastHelper.showToast(R.string.ad_not_ready);
            }
        }
    }

    /**
     * Each click-stream error handler wraps the throwable in FindBackPressureClickException before
     * logging it. This one serves the free charge button.
     */
    static void logFreeChargeClickError(Throwable throwable) {
        Crashlytics.logException(new FindBackPressureClickException(throwable));
    }

    final void closeActivity(Void v) {
        finish();
    }

    static void logVideoClickError(Throwable throwable) {
        Crashlytics.logException(new FindBackPressureClickException(throwable));
    }

    /**
     * Opens the TNK offerwall and handles only failure and close. A failure shows a toast, and
     * closing the list reruns loadTnkPoints so points earned there are claimed right away.
     */
    private void showAdPopup(Void v) {
        TnkSession.popupAdList(this, getString(R.string.free_charge), new TnkAdListener() {
            @Override
            public void onLoad() { }
            @Override
            public void onFailure(int i) {
                ToastHelper.showToast(R.string.installation_load_fail);
            }
            @Override
            public void onShow() { }
            @Override
            public void onClose(int iCloseCode) {
                loadTnkPoints();
            }
        });
    }

    static void logBackClickError(Throwable throwable) {
        Crashlytics.logException(new FindBackPressureClickException(throwable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library sees every activity result first, and only results it does not claim
        // reach the default handling. billingProcessor is always set by now because setupBilling
        // runs in onCreate.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.c();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown that onPause stopped is rebuilt from the stored last-ad time, so the
        // button reflects time that passed while the screen was hidden. The balance is refetched
        // as well.
        startAdTimer();
        loadUserPoint();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        // bindUntilEvent(PAUSE) in startAdTimer also ends the timer, and the quiet unsubscribe
        // tolerates either one running first.
        unsubscribeQuietly(timerSubscription);
    }

    /**
     * Only the finish callback acts; ready, start and error events are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) { }

        @Override
        public void onUnityAdsStart(String s) { }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Only a COMPLETED playback earns the reward. Skipped or failed playbacks credit
            // nothing and leave the timer as it was.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                final AppPrefs prefs = AppPrefs.getInstance();
                // The time is stored before startAdTimer runs, so the new timeout is measured from
                // this moment. With a 3-minute interval the button then counts down from "03:00",
                // and each completed video credits a fixed 10 points tagged "UNITY".
                prefs.setLastAdTime(System.currentTimeMillis());
                savePoint(10, "UNITY");
                startAdTimer();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) { }
    }

    /**
     * Called on every resume. The fresh user is cached in AppPrefs even if binding is gone, but
     * the text is written only while binding exists.
     */
    private void loadUserPoint() {
        ApiClient.getInstance().getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<User>(this){
                    @Override
                    public void onSuccess(User user) {
                        AppPrefs.getInstance().saveUser(user);
                        if (binding != null) {
                            binding.pointText.setText(String.valueOf(user.point));
                        }
                    }
                });
    }

    /**
     * When there is no stored user or no binding, nothing changes, not even the cache. Otherwise
     * the shown and stored balance both become the given server value.
     */
    private void updatePoint(int point) {
        User user = AppPrefs.getInstance().getUser();

        if (binding != null && user != null) {
            binding.pointText.setText(String.valueOf(point));
            user.point = point;
            AppPrefs.getInstance().saveUser(user);
        }
    }

    /**
     * Cancels any earlier timer first, so calls from onResume and from a finished video never
     * leave two timers writing to the button.
     */
    private void startAdTimer() {
        unsubscribeQuietly(timerSubscription);
        final AppPrefs prefs = AppPrefs.getInstance();
        final long timeout = prefs.getLastAdTime() + adIntervalMillis;

        // no rewarded video has been watched yet
        if (timeout == adIntervalMillis) {
            // A stored last-ad time of 0 makes the timeout equal to the interval alone, which
            // leads here. No timer runs and the video is offered at once.
            binding.videoButton.setText(getString(R.string.free_charge_video_1));
            adReady = true;

        } else {
            // The countdown runs from now, not from the last ad time. Example: last ad at T,
            // interval 180000 ms, resumed at T+60000; the first tick shows 180000 − 60000 = 120000
            // ms as "02:00".
            startTime = System.currentTimeMillis();
            // Delay 0 makes the first tick fire at once, so the button text changes without a
            // one-second gap. The stream ends on PAUSE, and onBackpressureDrop discards ticks the
            // main thread cannot take in time.
            timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .compose(this.bindUntilEvent(ActivityEvent.PAUSE))
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureDrop()
                    .subscribe(t -> onTimerTick(timeout, t),
                            PointActivity::logFindBackPressureError);
        }
    }

    /**
     * The tick count t is never read; startTime advances one second per tick instead. With 1000 ms
     * left the button shows "00:01", then "00:00"; the next tick sees −1000, ends the timer and
     * offers the video. A last ad older than the interval goes negative on the first tick.
     */
    private void onTimerTick(long timeout, Long t) {
        if (timeout - startTime < 0) {
            binding.videoButton.setText(getString(R.string.free_charge_video_1));
            unsubscribeQuietly(timerSubscription);
            adReady = true;

        } else {
            adReady = false;
            binding.videoButton.setText(timeFormat.format(timeout - startTime));
            startTime += DateUtils.SECOND_IN_MILLIS;
        }
    }

    /**
     * Error handler for the countdown stream, wrapped in FindBackPressureException rather than the
     * click exception.
     */
    static void logFindBackPressureError(Throwable throwable) {
        Crashlytics.logException(new FindBackPressureException(throwable));
    }

    /**
     * Skips null and already-ended subscriptions, so it is safe to call before any timer exists or
     * twice in a row.
     */
    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Called from onCreate. A nonzero stored count is sent once under the tag "ALL". The stored
     * value is cleared only in savePoint's success callback, so a failed request leaves it for the
     * next onCreate.
     */
    public void savePendingPoints() {
        final int pendingPoints = AppPrefs.getInstance().getPendingPoints();

        if (pendingPoints != 0) {
            savePoint(pendingPoints, "ALL");
        }
    }

    /**
     * A zero amount is dropped without sending a request.
     */
    private void savePoint(int point, String where) {
        if (point == 0) {
            return;
        }

        PointInfo pointInfo = new PointInfo(point, where);
        ApiClient.getInstance().sendPointInfo(pointInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SavePointResponse>(this){
                    @Override
                    public void onSuccess(SavePointResponse response) {
                        // Any successful save, whatever its tag, resets the stored pending count
                        // to 0 before the returned balance is shown.
                        AppPrefs.getInstance().setPendingPoints(0);
                        updatePoint(response.point);
                    }
                });
    }

    /**
     * The callback casts its data to Integer and passes the whole queried amount on to
     * purchaseTnkItem.
     */
    private void loadTnkPoints() {
        TnkSession.queryPoint(this, false, new ServiceCallback() {
            @Override
            public void onReturn(final Context context, Object data) {
                final Integer point = (Integer) data;
                purchaseTnkItem(point);
            }
        });
    }

    /**
     * The queried amount becomes the price. Only when the second element of the returned long
     * array is zero or more is the same amount saved under "TNK". A queried 0 still reaches
     * purchaseItem, but savePoint then sends nothing.
     */
    private void purchaseTnkItem(final Integer price) {
        TnkSession.purchaseItem(this, price.intValue(), "소비", false, new ServiceCallback() {
            @Override
            public void onReturn(final Context context, Object data) {
                final long[] result = (long[]) data;
                if (result[1] >= 0) {
                    savePoint(price.intValue(), "TNK");
                }
            }
        });
    }

    private void setupBilling() {
        // When the billing service is unavailable, only a toast warns; the processor below is
        // created anyway.
        if(!BillingProcessor.isIabServiceAvailable(this)) {
            ToastHelper.showToast("In-app billing service is unavailable, " +
                    "please upgrade Android Market/Play to version >= 3.9.16");
        }

        billingProcessor = new BillingProcessor(this,
                "YOUR_LICENSE_KEY",
                merchantId,
                new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onProductPurchased(String productId, TransactionDetails details) {
                        final PurchaseData data = details.purchaseInfo.purchaseData;
                        // The boolean from billingProcessor.c(productId), boxed by
                        // Boolean.valueOf, decides between crediting the purchase and the "Failed
                        // Purchase" toast.
                        if (Boolean.valueOf(billingProcessor.c(productId))) {
                            // A failure in the analytics call is caught and logged, so it cannot
                            // stop the server request below.
                            try {
                                Answers.getInstance().logPurchase(new PurchaseEvent()
                                        .putItemType("star")
                                        .putItemId(data.c)
                                        .putSuccess(true));
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                            }

                            // Fields of the purchase data and its purchase time in millis go to
                            // getPointValidation. The point value in the reply becomes the
                            // balance, and bindToLifecycle drops a reply that arrives after the
                            // activity is gone.
                            ApiClient.getInstance().getPointValidation(data.b, data.c, data.g, data.a, data.purchaseTime.getTime())
                                    .compose(bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ApiSubscriber<PointValidationResponse>() {
                                        @Override
                                        public void onSuccess(PointValidationResponse response) {
                                            updatePoint(response.point);
                                        }
                                    });

                        } else {
                            ToastHelper.showToast("Failed Purchase");
                        }
                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error) {
                        // Error code 1 produces no log or toast; every other code is logged and
                        // shown.
                        if (errorCode != 1) {
                            Crashlytics.logException(error);
                            ToastHelper.showToast("인앱결제 진행중에 문제가 발생하였습니다.");
                        }
                    }

                    @Override
                    public void a() {
                    }

                    @Override
                    public void b() {
                        // Set before the product list arrives, because purchaseItem checks only
                        // this flag.
                        billingReady = true;
                        ApiClient.getInstance().getProductList()
                                .compose(bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber<List<Product>>() {
                                    @Override
                                    public void onSuccess(List<Product> products) {
                                        // Collects the server's product ids in order.
                                        // billingProcessor.a(productIds) then returns the
                                        // SkuDetails list that decides what is shown.
                                        final ArrayList<String> productIds = new ArrayList<String>();
                                        for (int i=0; i<products.size(); ++i) {
                                            final String productId = products.get(i).productId;
                                            productIds.add(productId);
                                        }

                                        List<SkuDetails> mySkuInventory = billingProcessor.a(productIds);

                                        // A null or empty result hides the whole SKU section.
                                        // Otherwise the list is sorted in ascending order and
                                        // handed to the adapter as is.
                                        if (mySkuInventory == null || mySkuInventory.size() == 0) {
                                            binding.skuLayout.setVisibility(View.GONE);
                                        } else {
                                            binding.skuLayout.setVisibility(View.VISIBLE);
                                            Collections.sort(mySkuInventory, new SkuPriceComparator());
                                            adapter.setItems(mySkuInventory);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Orders SKUs by the whole number parsed from the start of their shortened titles. For
     * example, "500" sorts before "1,200" in a locale that groups with commas.
     */
    static class SkuPriceComparator implements Comparator<SkuDetails> {
        public int compare(SkuDetails sku1, SkuDetails sku2) {
            return compareByPrice(sku1, sku2);
        }

        public int compareByPrice(SkuDetails sku1, SkuDetails sku2) {
            int comparisonResult = 0;
            try {
                // NumberFormat.getInstance follows the default locale, so group and decimal
                // separators change per device. parse reads only the leading number, and intValue
                // drops any fraction, so "2.5" counts as 2.
                NumberFormat nFormat = NumberFormat.getInstance(); // Use current Locale

                int price1 = nFormat.parse(extractTitle(sku1)).intValue();
                int price2 = nFormat.parse(extractTitle(sku2)).intValue();

                if (price1 < price2) {
                    comparisonResult = -1;
                } else if (price1 > price2) {
                    comparisonResult = 1;
                }
            } catch (Exception e) { }
            return comparisonResult;
        }

        /**
         * Cuts sku.b at the first '(' and trims, so "500 (x)" gives "500". When there is no '(' or
         * it is at index 0, the whole text is returned.
         */
        private String extractTitle(SkuDetails sku) {
            String title = sku.b;
            int paren = title.indexOf('(');
            return paren > 0 ? title.substring(0, paren).trim() : title;
        }
    }

    /**
     * Card for one SkuDetails. A tap forwards the bound sku to adapter.purchaseItem.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.sku_title)
        TextView mTitle;
        @Bind(R.id.sku_price)
        TextView mPrice;
        @Bind(R.id.sku_icon)
        ImageView mIcon;

        private final SkuAdapter adapter;
        /**
         * Null until the first bind, and onClick ignores taps until then.
         */
        @Nullable
        private SkuDetails sku;

        ViewHolder(final View itemView, final SkuAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Toggles only the strike-through bit and keeps the other paint flags unchanged.
         */
        private static void setStrikethrough(TextView textView, boolean strikethrough) {
            int paintFlags = textView.getPaintFlags();
            textView.setPaintFlags(strikethrough
                    ? paintFlags | Paint.STRIKE_THRU_TEXT_FLAG
                    : paintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * index is the adapter position and chooses the icon, while purchased decides whether the
         * title is struck through.
         */
        void bind(final SkuDetails sku, boolean purchased ,int index) {
            this.sku = sku;
            mTitle.setText(extractTitle(sku));
            setStrikethrough(mTitle, purchased);
            mPrice.setText(sku.h);
            mIcon.setImageResource(iconForRank(index));
        }

        /**
         * Positions 1 to 5 map to ic_star2 to ic_star6. Position 0 and any position past 5 get
         * ic_star1, so a seventh card repeats the first icon.
         */
        private int iconForRank(int index) {
            int iconId = R.drawable.ic_star1;
            switch (index) {
                case 1:
                    iconId = R.drawable.ic_star2;
                    break;
                case 2:
                    iconId = R.drawable.ic_star3;
                    break;
                case 3:
                    iconId = R.drawable.ic_star4;
                    break;
                case 4:
                    iconId = R.drawable.ic_star5;
                    break;
                case 5:
                    iconId = R.drawable.ic_star6;
                    break;
            }
            return iconId;
        }

        /**
         * Same cut as SkuPriceComparator.extractTitle but without the trim, so "500 (x)" is shown
         * as "500 " with a trailing space.
         */
        private String extractTitle(SkuDetails sku) {
            String title = sku.b;
            int paren = title.indexOf('(');
            return paren > 0 ? title.substring(0, paren) : title;
        }

        @Override
        public void onClick(View v) {
            if (sku != null) {
                adapter.purchaseItem(sku);
            }
        }
    }

    /**
     * An inner class, so rows can reach billingProcessor, billingReady and the activity context.
     */
    private class SkuAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Starts empty, so nothing renders before the product list loads, and setItems later
         * replaces it wholesale.
         */
        List<SkuDetails> items = new ArrayList<>();
        private final LayoutInflater inflater = LayoutInflater.from(PointActivity.this);

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.item_sku, parent, false);
            return new ViewHolder(view, this);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final SkuDetails sku = items.get(position);
            // The boolean from billingProcessor.a(sku.a) is passed as purchased, which strikes out
            // the title.
            final boolean purchased = billingProcessor.a(sku.a);
            holder.bind(sku, purchased, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(final List<SkuDetails> skuList) {
            // Keeps the given list reference itself and redraws every row.
            items = skuList;
            notifyDataSetChanged();
        }

        public void purchaseItem(SkuDetails sku) {
            // Taps before the handler's b() callback has run only get a toast.
            if (!billingReady) {
                ToastHelper.showToast("Billing not initialized.");
                return;
            }

            billingProcessor.a(PointActivity.this, sku.a);
        }
    }
}
