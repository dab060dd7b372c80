/*
 * Drives the sign-out screen against a local ApiServer with a saved user and one saved chat room.
 * A reason is picked from a dialog list, and the "Other" reason needs typed detail before the
 * button enables. A confirm dialog shows the rejoin wait from the user's blockCount. Confirming
 * deletes the user on the server, clears local data and restarts at the splash screen; cancelling
 * or a failed request leaves everything in place.
 */
package net.pelraria.everychat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.pelraria.common.api.ApiClient;
import net.pelraria.common.data.store.ChatRoomStore;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.ChatRoom;
import net.pelraria.common.model.User;
import net.pelraria.common.util.DeviceInfo;
import net.pelraria.everychat.activity.SignOutActivity;
import net.pelraria.everychat.activity.SplashActivity;
import net.pelraria.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SignOutActivityTest {
    private ApiServer server;
    private SignOutActivity activity;
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        AppPrefs.getInstance().saveUser(ApiClient.getInstance().getUser().toBlocking().first());
        // A saved room lets the test prove that sign-out clears local chat data.
        ChatRoomStore.getInstance().saveChatRoom(new ChatRoom("friend", "token", "Ann", 0));
        activity = Robolectric.buildActivity(SignOutActivity.class).setup().get();
        deviceId = DeviceInfo.getDeviceId(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView openReasons() {
        activity.findViewById(R.id.reason_text).performClick();
        // The reason list is a dialog, so the main looper must run before it exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
    }

    private void chooseReason(int position) {
        openReasons().findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog confirmDialog() {
        activity.findViewById(R.id.sign_out_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void otherReasonWithDetailSignsOutAndClearsLocalData() throws Exception {
        // Position 5 is "Other", which shows the detail field with the keyboard and keeps the
        // button disabled until text is typed.
        chooseReason(5);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Other", text(R.id.reason_text));
        EditText detail = activity.findViewById(R.id.reason_detail_input);
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        View button = activity.findViewById(R.id.sign_out_button);
        assertFalse(button.isEnabled());
        detail.setText("moving");
        assertTrue(button.isEnabled());
        // Reopening the list shows the chosen reason checked.
        assertTrue(((CheckedTextView) openReasons().findViewHolderForAdapterPosition(5).itemView).isChecked());
        ShadowDialog.getLatestDialog().dismiss();

        Dialog dialog = confirmDialog();
        // The wait comes from the user's blockCount, which the server sets to BLOCK_DAYS, here
        // giving "7 days".
        assertEquals("You can join again after 7 days.", ((TextView) dialog.findViewById(R.id.dialog_sub_message)).getText());
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertTrue(Host.waitFor(activity::isFinishing));

        assertNull(server.getUser(deviceId));
        // The type sent is the list position plus one (5 becomes 6), and the reason text joins the
        // label and the detail with " - ".
        assertEquals(6, server.signOuts.get(0).type);
        assertEquals("Other - moving", server.signOuts.get(0).reasonString);
        assertEquals(activity.getString(R.string.sign_out_success), ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.getInstance().getUser());
        assertNull(ChatRoomStore.getInstance().getChatRoom("friend"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen starts in a fresh task with the old stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void withoutAReasonNothingIsSentAndBackCloses() {
        confirmDialog();
        assertEquals(activity.getString(R.string.sign_out_need_select_reason), ShadowToast.getTextOfLatestToast());
        // With no reason chosen, a toast asks for one and no confirm dialog opens.
        assertNull(ShadowDialog.getLatestDialog());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelSendsNothingAndOneDayIsSingular() {
        User user = AppPrefs.getInstance().getUser();
        // A blockCount of 1 gives the singular "day".
        user.blockCount = 1;
        AppPrefs.getInstance().saveUser(user);
        chooseReason(0);
        assertTrue(activity.findViewById(R.id.sign_out_button).isEnabled());
        Dialog dialog = confirmDialog();
        assertEquals("You can join again after 1 day.", ((TextView) dialog.findViewById(R.id.dialog_sub_message)).getText());
        dialog.findViewById(R.id.dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(server.getUser(deviceId));
        assertTrue(server.signOuts.isEmpty());
    }

    @Test
    public void serverErrorShowsItAndClearsNothing() throws Exception {
        chooseReason(1);
        // Stopping the server first makes the sign-out request fail, so the error shows and
        // nothing local is cleared.
        server.stop();
        confirmDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertNotNull(AppPrefs.getInstance().getUser());
        assertFalse(activity.isFinishing());
    }
}
