/*
 * Binding for a layout whose root is the RecyclerView itself. It has no variables, so it only
 * exposes that view and tracks a single dirty flag.
 */
package net.pelraria.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Data binding for the bottom_list_dialog layout.
 */
public class BottomListDialogBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    /**
     * Starts with all bits set, so the binding counts as pending before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public BottomListDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With one slot and no id map, slot 0 is the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.recyclerView = (RecyclerView) bindings[0];
        // Clears the tag the view was inflated with; setRootTag then ties this binding to the
        // root.
        this.recyclerView.setTag(null);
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
