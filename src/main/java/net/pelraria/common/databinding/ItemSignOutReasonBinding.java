/*
 * Binding for a row layout whose root is a CheckedTextView. SignOutReasonAdapter sets the row's
 * text and checked state directly, because the binding has no variables.
 */
package net.pelraria.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckedTextView;

/**
 * Data binding for the item_sign_out_reason layout.
 */
public class ItemSignOutReasonBinding extends ViewDataBinding {

    public final CheckedTextView reasonText;
    /**
     * -1 marks every bit, so a new binding reports pending bindings.
     */
    private long dirtyFlags = -1L;

    public ItemSignOutReasonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single slot with no id map holds only the root, which is the CheckedTextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.reasonText = (CheckedTextView) bindings[0];
        // Removes the inflation tag before setRootTag stores this binding on the view.
        this.reasonText.setTag(null);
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
