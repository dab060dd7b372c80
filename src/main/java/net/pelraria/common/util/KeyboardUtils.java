/*
 * Opens the soft keyboard for a given view.
 */
package net.pelraria.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that takes effect for a view with input focus, so the
        // view should hold focus first.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
