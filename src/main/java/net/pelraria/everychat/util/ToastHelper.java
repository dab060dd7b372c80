/*
 * Shows a short toast through the application instance, with text given directly or looked up from
 * a string resource.
 */
package net.pelraria.everychat.util;

import android.widget.Toast;

import net.pelraria.common.App;

public class ToastHelper {
    public static void showToast(int resId) {
        showToast(App.getInstance().getString(resId));
    }

    public static void showToast(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
