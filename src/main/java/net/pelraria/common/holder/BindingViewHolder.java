/*
 * Wraps a RecyclerView item view and binds it once through DataBindingUtil in the constructor, so
 * getBinding returns that same binding object on every call.
 */
package net.pelraria.common.holder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

public class BindingViewHolder<T extends ViewDataBinding> extends android.support.v7.widget.RecyclerView.ViewHolder {

    private T binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public T getBinding() {
        return binding;
    }

}
