/*
 * Stand-in for the TNK offer-wall SDK's answer callback.
 */
package com.tnkfactory.ad;

import android.content.Context;

public interface ServiceCallback {
    void onReturn(Context context, Object data);
}
