/*
 * Drives the points screen against a local ApiServer. The balance grows from pending points,
 * rewarded video, offer-wall credit and purchases, and each change is checked on screen, in
 * AppPrefs and on the server. open waits until the product list is visible before a test touches
 * it. The billing paid flag is static, so it is reset after each test.
 */
package net.pelraria.everychat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.tnkfactory.ad.TnkSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.pelraria.common.api.ApiClient;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.User;
import net.pelraria.common.util.DeviceInfo;
import net.pelraria.everychat.activity.PointActivity;
import net.pelraria.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PointActivityTest {
    private ApiServer server;
    private PointActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // The user is fetched from the server, given 3 points, and saved only locally.
        User user = ApiClient.getInstance().getUser().toBlocking().first();
        user.point = 3;
        AppPrefs.getInstance().saveUser(user);
    }

    @After
    public void tearDown() {
        BillingProcessor.setPaid(false);
        server.stop();
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(PointActivity.class).setup().get();
        assertTrue(Host.waitFor(() -> activity.findViewById(R.id.sku_layout).getVisibility() == View.VISIBLE));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int serverPoints() {
        return server.getUser(DeviceInfo.getDeviceId(activity)).point;
    }

    private RecyclerView.ViewHolder sku(int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.sku_list);
        // Waits because the RecyclerView binds its holders only after layout runs on the main
        // looper.
        assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position);
    }

    private String skuText(int position, int id) throws Exception {
        return ((TextView) sku(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsFromPendingVideoAndOfferWallWithSortedStars() throws Exception {
        AppPrefs.getInstance().setPendingPoints(5);
        open();
        // The screen shows 5, not 3+5, so the shown balance builds on the server's points (0 here)
        // plus the 5 pending. The pending points are then cleared.
        assertTrue(Host.waitFor(() -> text(R.id.point_text).equals("5")));
        assertEquals(0, AppPrefs.getInstance().getPendingPoints());

        RecyclerView list = activity.findViewById(R.id.sku_list);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(6, list.getAdapter().getItemCount());
        // The product titles end with a space, and the six products appear in ascending star order
        // in a three-column grid.
        assertEquals("100 Stars ", skuText(0, R.id.sku_title));
        assertEquals("12,000 Stars ", skuText(5, R.id.sku_title));
        assertEquals("$0.99", skuText(0, R.id.sku_price));

        activity.findViewById(R.id.video_button).performClick();
        // One video adds 10 (5 to 15) and records the ad time, starting a countdown from ten
        // minutes.
        assertTrue(Host.waitFor(() -> text(R.id.point_text).equals("15")));
        assertTrue(AppPrefs.getInstance().getLastAdTime() > 0);
        assertTrue(Host.waitFor(() -> text(R.id.video_button).matches("(09:5\\d|10:00)")));
        // A second click during the countdown must not credit. waitFor with a false condition
        // simply runs the looper for its full five seconds before the server is checked.
        Thread.sleep(600);
        activity.findViewById(R.id.video_button).performClick();
        Host.waitFor(() -> false);
        assertEquals(15, serverPoints());

        // Offer-wall credit of 30 is picked up by the free-charge button: 15+30=45, on screen, on
        // the server and in AppPrefs.
        TnkSession.credit(30);
        activity.findViewById(R.id.free_charge_button).performClick();
        assertTrue(Host.waitFor(() -> text(R.id.point_text).equals("45")));
        assertEquals(45, serverPoints());
        assertEquals(45, AppPrefs.getInstance().getUser().point);
    }

    @Test
    public void videoCountdownEndsAfterTheInterval() throws Exception {
        long minute = 60000L;
        // An ad nine minutes ago leaves about a minute on the countdown. Eleven minutes ago the
        // countdown is over and the plain label shows.
        AppPrefs.getInstance().setLastAdTime(System.currentTimeMillis() - 9 * minute);
        open();
        assertTrue(Host.waitFor(() -> text(R.id.video_button).matches("0(0:5\\d|1:00)")));
        AppPrefs.getInstance().setLastAdTime(System.currentTimeMillis() - 11 * minute);
        open();
        assertTrue(Host.waitFor(() -> text(R.id.video_button).equals(activity.getString(R.string.free_charge_video_1))));
    }

    @Test
    public void unpaidPurchaseShowsTheBillingError() throws Exception {
        open();
        sku(0).itemView.performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        // An unpaid purchase shows the billing error toast and credits nothing.
        assertEquals("인앱결제 진행중에 문제가 발생하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverPoints());
    }

    @Test
    public void paidPurchaseIsValidatedAndCreditedOnce() throws Exception {
        BillingProcessor.setPaid(true);
        open();
        sku(1).itemView.performClick();
        // Position 1 is the 550-star product, so 0+550 gives 550 everywhere.
        assertTrue(Host.waitFor(() -> text(R.id.point_text).equals("550")));
        assertEquals(550, AppPrefs.getInstance().getUser().point);
        assertEquals(550, serverPoints());

        // Validating an order the server does not know fails with a 403, and the balance stays
        // unchanged.
        Throwable refused = ApiClient.getInstance().getPointValidation(activity.getPackageName(), "stars_550",
                "token", "unknown order", 0L).materialize().toBlocking().first().getThrowable();
        assertTrue(refused.getMessage().contains("403"));
        assertEquals(550, serverPoints());
    }
}
