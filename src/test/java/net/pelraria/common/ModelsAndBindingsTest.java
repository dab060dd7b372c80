/*
 * Checks the shared models and views under Robolectric. Parcelable models are written to a Parcel
 * inside an Intent and read back, and Gson parses event types by name. The generated dialog
 * binding takes only views of its own layout, and the built CommonDialog moves its dividers with
 * the scroll and hands button clicks to their listeners.
 */
package net.pelraria.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.pelraria.common.binding.NewFriendMessageDialogBinding;
import net.pelraria.common.listener.CommonDialog;
import net.pelraria.common.model.ChatRoom;
import net.pelraria.common.model.Event;
import net.pelraria.common.model.FindFriend;
import net.pelraria.common.model.Gender;
import net.pelraria.everychat.R;
import net.pelraria.everychat.activity.ListActivity;

@RunWith(RobolectricTestRunner.class)
public class ModelsAndBindingsTest {

    /**
     * Writes the intent to a Parcel and reads back a separate instance, so the extras really go
     * through parceling rather than staying as the same objects.
     */
    private static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        // Without the model's class loader, reading the Parcelable extras back could fail to
        // resolve the model classes.
        read.setExtrasClassLoader(ChatRoom.class.getClassLoader());
        return read;
    }

    @Test
    public void parcelsComeBackAsTheyWentInNullsIncluded() {
        ChatRoom room = new ChatRoom("ann", new Date(5000L), "hi", true);
        room.chatRoomState = ChatRoom.ChatRoomState.youReconnect;
        room.gender = Gender.Female;
        ChatRoom empty = new ChatRoom();
        // Nulls out the enum fields left by the no-argument constructor, so the parcel code must
        // carry a null marker for each one.
        empty.chatRoomState = null;
        empty.chatRoomType = null;
        empty.gender = null;
        FindFriend friend = new FindFriend("bob", "t", "Bob", "url", 3, true, true, Arrays.asList("#a", "#b"));
        Intent read = throughParcel(new Intent().putExtra("room", room).putExtra("empty", empty)
                .putExtra("friend", friend).putExtra("plain", new FindFriend("cy", "t", "Cy", false, 1)));

        ChatRoom r = read.getParcelableExtra("room");
        // Comparing Gson JSON compares every field, including the date and enums, without needing
        // equals on the model.
        assertEquals(new Gson().toJson(room), new Gson().toJson(r));
        ChatRoom e = read.getParcelableExtra("empty");
        assertNull(e.chatRoomState);
        assertNull(e.chatRoomType);
        assertNull(e.gender);
        assertNull(e.createdAt);
        FindFriend f = read.getParcelableExtra("friend");
        assertEquals(new Gson().toJson(friend), new Gson().toJson(f));
        // The constructor without a tag list leaves hash null, and parceling must keep it null
        // rather than giving an empty list.
        assertNull(((FindFriend) read.getParcelableExtra("plain")).hash);
    }

    @Test
    public void eventTypesParseByTheirNames() {
        Gson gson = new Gson();
        assertEquals(Event.EventType.Attendance, gson.fromJson("{\"type\":\"Attendance\"}", Event.class).type);
        assertEquals(Event.EventType.StarPlus, gson.fromJson("{\"type\":\"StarPlus\"}", Event.class).type);
        // Gson gives null for an enum name it does not know, rather than throwing.
        assertNull(gson.fromJson("{\"type\":\"Lottery\"}", Event.class).type);
    }

    @Test
    public void newFriendMessageBindingHoldsItsViewsAndRefusesOthers() {
        LayoutInflater inflater = LayoutInflater.from(App.getInstance());
        NewFriendMessageDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.new_friend_message_dialog, null, false);
        assertNotNull(binding.message);
        assertNotNull(binding.pointInform);
        // A freshly inflated binding still has pending bindings until executePendingBindings runs
        // them.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());

        View view = inflater.inflate(R.layout.new_friend_message_dialog, null);
        assertEquals(R.id.message, NewFriendMessageDialogBinding.inflate(view, null).message.getId());
        View other = new LinearLayout(App.getInstance());
        // This tag names another layout, so binding this view must be refused with an error that
        // quotes the tag.
        other.setTag("layout/activity_point_0");
        try {
            NewFriendMessageDialogBinding.inflate(other, null);
            throw new AssertionError("a view of another layout was bound");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("layout/activity_point_0"));
        }
    }

    @Test
    public void commonDialogButtonsReachTheirListenersAndDividersFollowTheScroll() {
        Activity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
        // Two hundred line breaks make the sub message taller than the scroll area, so the dialog
        // can scroll.
        char[] lines = new char[200];
        Arrays.fill(lines, '\n');
        CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                .setIcon(R.drawable.ic_error_outline_white).setTitle(R.string.sign_out)
                .setMessage(R.string.sign_out_confirm_msg).setSubMessage("long" + new String(lines) + "end")
                .setPositiveButton(R.string.confirm, listener).setNegativeButton(R.string.cancel, listener);

        Dialog dialog = builder.show();
        // Lets queued main-thread work such as layout and scroll listeners run before the dividers
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        View top = dialog.findViewById(R.id.dialog_divider_top);
        View bottom = dialog.findViewById(R.id.dialog_divider_bottom);
        NestedScrollView scroll = dialog.findViewById(R.id.dialog_scroll);
        // At the top only the bottom divider shows; partway down both show; at the very end the
        // bottom one hides.
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        scroll.scrollTo(0, 50);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertEquals(View.INVISIBLE, bottom.getVisibility());

        // The positive button both reaches its listener and dismisses the dialog.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        // The same builder can show a second dialog. The listener then gets the button constants
        // in click order.
        builder.show().findViewById(R.id.dialog_negative).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
    }
}
