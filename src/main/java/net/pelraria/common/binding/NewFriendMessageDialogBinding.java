/*
 * Holds the views of a dialog layout that has a root LinearLayout, an EditText and a TextView, and
 * has no bound variables or expressions. The constructor maps the inflated view tree into a
 * three-slot array, with slot 0 for the root and the other slots set by viewsWithIds, then marks
 * everything dirty. invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under
 * the instance lock. invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * reports whether it is nonzero. inflate checks the root view's tag before it builds the binding.
 */
package net.pelraria.common.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.pelraria.everychat.R;

/**
 * Data binding for the new_friend_message_dialog layout.
 */
public class NewFriendMessageDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * slot 2 as the EditText and slot 1 as the TextView, so these numbers must match those casts.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.point_inform, 1);
        viewsWithIds.put(R.id.message, 2);
    }
    private final LinearLayout rootLayout;

    public final EditText message;
    public final TextView pointInform;
    /**
     * Starts at -1 so every bit reads as dirty until invalidateAll narrows it to the single bit.
     */
    private long dirtyFlags = -1L;

    public NewFriendMessageDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.message = (EditText) bindings[2];
        this.pointInform = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock, so an invalidateAll from another thread is never
        // half-seen. There are no expressions to apply.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public static NewFriendMessageDialogBinding inflate(final View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker string is accepted; any other tag,
        // including null, throws.
        if (!"layout/new_friend_message_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewFriendMessageDialogBinding(bindingComponent, view);
    }
}
