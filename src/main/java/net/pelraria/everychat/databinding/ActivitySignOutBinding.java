/*
 * Binding for the sign-out screen layout, exposing its toolbar, reason text, detail input and
 * button. mapBindings fills the slots once from the view tree, using viewsWithIds to place each
 * view, and the constructor copies the slots into the fields. With no variables, its only state is
 * the dirty flag.
 */
package net.pelraria.everychat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.pelraria.everychat.R;

/**
 * Data binding for the activity_sign_out layout.
 */
public class ActivitySignOutBinding extends ViewDataBinding {

    /**
     * Maps view ids to slots 1 to 4; slot 0 is kept for the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.reason_text, 2);
        viewsWithIds.put(R.id.reason_detail_input, 3);
        viewsWithIds.put(R.id.sign_out_button, 4);
    }

    public final Toolbar toolbar;
    public final TextView reasonText;
    public final EditText reasonDetailInput;
    public final Button signOutButton;
    /**
     * Starts fully set, so the new binding reports pending work.
     */
    private long dirtyFlags = -1L;

    public ActivitySignOutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root and four ids. The count must grow along with any id added above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, viewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.reasonText = (TextView) bindings[2];
        this.reasonDetailInput = (EditText) bindings[3];
        this.signOutButton = (Button) bindings[4];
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
