/*
 * Lists the sign-out reasons from a string array as checkable rows and reports taps. A tap only
 * calls the listener. The checked row changes only when the owner passes the reason back through
 * setSelectedReason, which rebinds every row. The list is built once in the constructor and never
 * changes.
 */
package net.pelraria.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.pelraria.common.databinding.ItemSignOutReasonBinding;
import net.pelraria.common.holder.BindingViewHolder;
import net.pelraria.common.model.SignOutReason;
import net.pelraria.everychat.R;

/**
 * The reasons for signing out, typed from 1 in the order of the string array; the last is
 * "other", which asks for a reason to write.
 */
public class SignOutReasonAdapter extends RecyclerView.Adapter<BindingViewHolder<ItemSignOutReasonBinding>> {

    public interface OnReasonSelectedListener {
        void onReasonSelected(SignOutReason reason);
    }

    private final List<SignOutReason> reasons = new ArrayList<>();
    /**
     * Null means no row is checked.
     */
    private SignOutReason selectedReason;
    private OnReasonSelectedListener listener;

    public SignOutReasonAdapter(Context context) {
        String[] texts = context.getResources().getStringArray(R.array.sign_out_reasons);
        for (int i = 0; i < texts.length; i++) {
            reasons.add(new SignOutReason(i + 1, texts[i]));
        }
    }

    public void setSelectedReason(SignOutReason reason) {
        selectedReason = reason;
        // Rebinds all rows, since the previously checked row is not tracked separately.
        notifyDataSetChanged();
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public BindingViewHolder<ItemSignOutReasonBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new BindingViewHolder<>(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sign_out_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<ItemSignOutReasonBinding> holder, int position) {
        final SignOutReason reason = reasons.get(position);
        holder.getBinding().reasonText.setText(reason.reasonString);
        // Compares by type, not by object, so a reason rebuilt elsewhere with the same type still
        // checks its row. For example, type 3 checks the third row.
        holder.getBinding().reasonText.setChecked(selectedReason != null && selectedReason.type == reason.type);
        // The listener is read at click time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReasonSelected(reason);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }
}
