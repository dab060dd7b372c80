/*
 * Base subscriber for API calls: subclasses implement onSuccess, which receives each emitted item,
 * and error handling is shared.
 */
package net.pelraria.common.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import rx.Subscriber;

/**
 * Hands each response to onSuccess. An error is logged, and shown when there is a context.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    private final Context context;

    /**
     * Without a context, errors are only logged.
     */
    public ApiSubscriber() {
        this(null);
    }

    public ApiSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * Nothing to do here, since the result arrives through onNext.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ApiSubscriber", "API call failed", e);
        if (context != null) {
            // Toast needs a thread with a Looper, so a subscriber given a context should observe
            // on the main thread.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
