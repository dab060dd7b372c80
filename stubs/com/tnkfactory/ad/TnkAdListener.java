/*
 * Stand-in for the TNK offer-wall SDK's listener.
 */
package com.tnkfactory.ad;

public interface TnkAdListener {
    void onLoad();

    void onFailure(int errorCode);

    void onShow();

    void onClose(int closeCode);
}
