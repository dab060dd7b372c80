/*
 * Click listener that captures a CommonDialog.Builder and a Dialog, and on each click passes both,
 * with the clicked view, to the builder's static onNegativeClick. Instances come only from create,
 * since the constructor is private.
 */
package net.pelraria.common.listener;

import android.app.Dialog;
import android.view.View;

final class DialogNegativeListener implements View.OnClickListener {
    private final CommonDialog.Builder owner;
    private final Dialog dialog;

    private DialogNegativeListener(CommonDialog.Builder owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(
            CommonDialog.Builder owner,
            Dialog dialog) {
        return new DialogNegativeListener(owner, dialog);
    }

    @Override public void onClick(View view) {
        CommonDialog.Builder.onNegativeClick(owner, dialog, view);
    }
}
