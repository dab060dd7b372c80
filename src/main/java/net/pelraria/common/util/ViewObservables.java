package net.pelraria.common.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class ViewObservables {
    public static Observable<Void> clicks(View view) {
        return RxView.clicks(view);
    }
}
