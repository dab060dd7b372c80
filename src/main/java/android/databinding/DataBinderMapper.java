/*
 * Maps layouts to their generated bindings in two steps: getLayoutId turns a root view's tag into
 * a layout resource id, and getDataBinder turns that id into a binding built around the view. Both
 * return a neutral value, 0 or null, for anything they don't know, so a caller must check before
 * use. The tag strings and the switch cases must stay in step: a layout listed in one but not the
 * other yields 0 or null.
 */
package android.databinding;

import android.view.View;

import net.pelraria.common.binding.NewFriendMessageDialogBinding;
import net.pelraria.common.databinding.BottomListDialogBinding;
import net.pelraria.common.databinding.ItemSignOutReasonBinding;
import net.pelraria.everychat.R;
import net.pelraria.everychat.databinding.ActivityPointBinding;
import net.pelraria.everychat.databinding.ActivitySignOutBinding;

/**
 * Tells DataBindingUtil which binding serves each of the app's binding layouts.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    /**
     * Each layout here has a single root. The last case goes through the binding's own inflate,
     * with the arguments in the other order, rather than a constructor.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_point:
                return new ActivityPointBinding(bindingComponent, view);
            case R.layout.activity_sign_out:
                return new ActivitySignOutBinding(bindingComponent, view);
            case R.layout.bottom_list_dialog:
                return new BottomListDialogBinding(bindingComponent, view);
            case R.layout.item_sign_out_reason:
                return new ItemSignOutReasonBinding(bindingComponent, view);
            case R.layout.new_friend_message_dialog:
                return NewFriendMessageDialogBinding.inflate(view, bindingComponent);
        }
        return null;
    }

    /**
     * No layout here is bound over several root views, so this returns null for every id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * For example "layout/activity_point_0" gives R.layout.activity_point, while null or any other
     * tag gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_point_0":
                return R.layout.activity_point;
            case "layout/activity_sign_out_0":
                return R.layout.activity_sign_out;
            case "layout/bottom_list_dialog_0":
                return R.layout.bottom_list_dialog;
            case "layout/item_sign_out_reason_0":
                return R.layout.item_sign_out_reason;
            case "layout/new_friend_message_dialog_0":
                return R.layout.new_friend_message_dialog;
        }
        return 0;
    }

    /**
     * Only id 0 has a name.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
