/*
 * Lets the user leave the service. A reason is picked from a bottom-sheet list, confirmed in a
 * dialog whose sub-message is built from the user's blockCount, and sent to the server with
 * signOut. selectedReason is the shared state: the picker sets it, the reason field and detail
 * input follow it, and both confirmSignOut and performSignOut stop while it is null. A successful
 * response clears LocalStore and restarts at SplashActivity in a fresh task.
 */
package net.pelraria.everychat.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;

import net.pelraria.common.adapter.SignOutReasonAdapter;
import net.pelraria.common.api.ApiClient;
import net.pelraria.common.api.ApiSubscriber;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.core.BaseActivity;
import net.pelraria.common.data.local.LocalStore;
import net.pelraria.common.databinding.BottomListDialogBinding;
import net.pelraria.common.listener.CommonDialog;
import net.pelraria.common.model.SignOutReason;
import net.pelraria.common.model.SignOutResponse;
import net.pelraria.common.model.User;
import net.pelraria.common.util.KeyboardUtils;
import net.pelraria.everychat.util.ToastHelper;
import net.pelraria.everychat.R;
import net.pelraria.everychat.databinding.ActivitySignOutBinding;

import rx.android.schedulers.AndroidSchedulers;

public class SignOutActivity extends BaseActivity {

    private ActivitySignOutBinding binding;
    private SignOutReason selectedReason;

    private Dialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_sign_out, null, false);
        setContentView(binding.getRoot());

        setupToolbar();

        // textChanges emits the current text on subscription, so the activated state is correct
        // from the start. The field is activated while it is empty.
        RxTextView.textChanges(binding.reasonText)
                .compose(bindToLifecycle())
                .subscribe(this::onReasonTextChanged);

        // The reason field is tapped like a button to open the picker, rather than being typed
        // into.
        RxView.clicks(binding.reasonText)
                .subscribe(t -> onReasonButtonClick(t));

        RxView.clicks(binding.signOutButton)
                .subscribe(t -> onSignOutClick(t));
    }

    private void onReasonTextChanged(CharSequence text) {
        binding.reasonText.setActivated(text.length() == 0);
    }

    private void onReasonButtonClick(final Void v) {
        showReasonPicker();
    }

    private void onSignOutClick(final Void v) {
        confirmSignOut();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a confirm dialog that is still showing from outliving the
        // activity.
        dismissDialog();
        super.onDestroy();
    }

    private void dismissDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(final View v) {
        finish();
    }

    private void confirmSignOut() {
        if(selectedReason == null) {
            ToastHelper.showToast(R.string.sign_out_need_select_reason);
        } else {
            // Any earlier dialog is dismissed before the field is replaced, so repeated taps never
            // stack dialogs.
            dismissDialog();

            final User user = AppPrefs.getInstance().getUser();
            // With no cached user the count is 0. Exactly 1 picks the singular string; any other
            // count, including 0, picks the plural one, e.g. 3 is formatted into the plural
            // string.
            final int blockCount = user == null ? 0 : user.blockCount;

            confirmDialog = new CommonDialog.Builder(this)
                    .setIcon(R.drawable.ic_error_outline_white)
                    .setTitle(R.string.sign_out)
                    .setMessage(R.string.sign_out_confirm_msg)
                    .setSubMessage(String.format(getString(blockCount == 1
                            ? R.string.sign_out_re_join_day
                            : R.string.sign_out_re_join_days) , blockCount))
                    .setPositiveButton(R.string.confirm, (dialog, which) -> onConfirmClick(dialog, which))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    final void onConfirmClick(final DialogInterface dialog, final int which) {
        performSignOut();
    }

    private void performSignOut() {
        // Checked again because the confirm callback runs after the dialog is shown.
        if(selectedReason == null) {
            return;
        }

        String reason = selectedReason.reasonString;
        // Type 6 is the type for which onReasonSelected shows reasonDetailInput. Its typed text is
        // appended, so reasonString "A" with detail "B" sends "A - B".
        if (selectedReason.type == 6) {
            reason += " - " + binding.reasonDetailInput.getText().toString();
        }

        // bindUntilEvent(DESTROY) drops a reply that arrives after the screen is destroyed, so the
        // success steps never run on a dead activity.
        ApiClient.getInstance().signOut(selectedReason.type, reason)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<SignOutResponse>(this) {
                    @Override
                    public void onSuccess(SignOutResponse signOutResponse) {
                        ToastHelper.showToast(R.string.sign_out_success);
                        // LocalStore is cleared before SplashActivity starts. NEW_TASK with
                        // CLEAR_TASK removes every earlier activity, so back cannot return to
                        // them.
                        LocalStore.getInstance().clear();
                        startActivity(new Intent(SignOutActivity.this, SplashActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                });
    }

    private void showReasonPicker() {
        // Builds a new dialog and adapter on each open and preselects the previous choice.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        // This local binding shadows the field and holds only the dialog's views.
        final BottomListDialogBinding binding
                = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.bottom_list_dialog, null, false);
        final SignOutReasonAdapter adapter = new SignOutReasonAdapter(this);

        if(selectedReason != null) {
            adapter.setSelectedReason(selectedReason);
        }

        adapter.setOnReasonSelectedListener(
                reason -> onReasonSelected(adapter, dialog, reason));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);

        dialog.setContentView(binding.getRoot());
        // Dismissing unbinds only the dialog's binding; the screen's binding is untouched.
        dialog.setOnDismissListener(dialog1 -> onPickerDismissed(binding, dialog1));
        dialog.show();
    }

    /**
     * Writes through the screen's binding field, not the dialog's. Type 6 shows and focuses the
     * detail input and subscribes to its text; every type-6 choice adds another subscription, all
     * ending with the lifecycle. Other types hide the input and enable sign-out directly.
     */
    final void onReasonSelected(SignOutReasonAdapter adapter, BottomSheetDialog dialog, SignOutReason reason) {
        selectedReason = reason;
        adapter.setSelectedReason(selectedReason);
        binding.reasonText.setText(selectedReason.reasonString);

        if (selectedReason.type == 6) {
            binding.reasonDetailInput.setVisibility(View.VISIBLE);
            binding.reasonDetailInput.requestFocus();
            KeyboardUtils.showKeyboard(binding.reasonDetailInput);

            // The first emission is the current detail text, so the button's enabled state matches
            // the field at once.
            RxTextView.textChanges(binding.reasonDetailInput)
                    .compose(bindToLifecycle())
                    .subscribe(this::onDetailTextChanged);
        } else {
            binding.reasonDetailInput.setVisibility(View.GONE);
            binding.signOutButton.setEnabled(true);
        }

        dialog.dismiss();
    }

    private void onDetailTextChanged(CharSequence text) {
        binding.signOutButton.setEnabled(text.length() > 0);
    }

    /**
     * Static because it needs only the dialog's binding, which it unbinds.
     */
    static void onPickerDismissed(BottomListDialogBinding binding, DialogInterface dialog) {
        binding.unbind();
    }
}
