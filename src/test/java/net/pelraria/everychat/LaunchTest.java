/*
 * Runs the app from the splash screen against a local ApiServer started fresh for each test. It
 * checks that the splash screen fetches and stores the same user the server holds, then opens the
 * list screen from the intent the splash screen started. From there it follows the points and
 * sign-out menu items.
 */
package net.pelraria.everychat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.User;
import net.pelraria.common.util.DeviceInfo;
import net.pelraria.everychat.activity.ListActivity;
import net.pelraria.everychat.activity.PointActivity;
import net.pelraria.everychat.activity.SignOutActivity;
import net.pelraria.everychat.activity.SplashActivity;
import net.pelraria.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashLoadsTheUserThenTheListMenuOpensPointsAndSignOut() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash finishes only after the user has been loaded, so waiting for that lets the stored
        // user be read.
        assertTrue(Host.waitFor(() -> splash.isFinishing()));

        User stored = AppPrefs.getInstance().getUser();
        User onServer = server.getUser(DeviceInfo.getDeviceId(splash));
        assertEquals(onServer.id, stored.id);
        // The stored blockCount matches the server's BLOCK_DAYS.
        assertEquals(ApiServer.BLOCK_DAYS, stored.blockCount);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        // The list screen is built from the started intent so it gets the same extras.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, next).setup().get();
        assertTrue(shadowOf(list).clickMenuItem(R.id.menu_point));
        assertEquals(PointActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(list).clickMenuItem(R.id.menu_sign_out));
        assertEquals(SignOutActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
