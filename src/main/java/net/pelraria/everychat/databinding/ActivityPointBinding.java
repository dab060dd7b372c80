/*
 * Binding for the point screen layout, exposing six views by id. mapBindings walks the view tree
 * once and puts each view in the slot that viewsWithIds gives for its id, with slot 0 holding the
 * root. The fields then take their views from those slots. It has no variables, so it only tracks
 * a dirty flag.
 */
package net.pelraria.everychat.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.pelraria.everychat.R;

/**
 * Data binding for the activity_point layout.
 */
public class ActivityPointBinding extends ViewDataBinding {

    /**
     * Maps each view id to a slot index. Slots 1 to 6 are used here, because slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.back_button, 1);
        viewsWithIds.put(R.id.point_text, 2);
        viewsWithIds.put(R.id.video_button, 3);
        viewsWithIds.put(R.id.free_charge_button, 4);
        viewsWithIds.put(R.id.sku_layout, 5);
        viewsWithIds.put(R.id.sku_list, 6);
    }

    public final Button backButton;
    public final TextView pointText;
    public final Button videoButton;
    public final Button freeChargeButton;
    public final FrameLayout skuLayout;
    public final RecyclerView skuList;
    /**
     * -1 sets every bit, so the binding counts as pending before invalidateAll narrows it to one
     * bit.
     */
    private long dirtyFlags = -1L;

    public ActivityPointBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus the six mapped views. Adding a view id needs both a viewsWithIds
        // entry and a larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, viewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.backButton = (Button) bindings[1];
        this.pointText = (TextView) bindings[2];
        this.videoButton = (Button) bindings[3];
        this.freeChargeButton = (Button) bindings[4];
        this.skuLayout = (FrameLayout) bindings[5];
        this.skuList = (RecyclerView) bindings[6];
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
