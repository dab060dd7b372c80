/*
 * Base splash screen. On create it fetches the user, stores it in AppPrefs, then calls
 * onSplashFinished, which subclasses implement to move on.
 */
package net.pelraria.common.ui.splash;

import android.os.Bundle;

import net.pelraria.common.api.ApiClient;
import net.pelraria.common.api.ApiSubscriber;
import net.pelraria.common.core.BaseActivity;
import net.pelraria.common.manager.AppPrefs;
import net.pelraria.common.model.User;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads this device's user from the server and stores it before the app goes on.
 */
public abstract class BaseSplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindToLifecycle drops the request if the activity is destroyed first. observeOn brings
        // the result to the main thread for the save, the callback and any error toast.
        ApiClient.getInstance().getUser()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<User>(this) {
                    @Override
                    public void onSuccess(User user) {
                        AppPrefs.getInstance().saveUser(user);
                        // Runs only after a successful save. On an error only the toast shows, and
                        // this is never called.
                        onSplashFinished();
                    }
                });
    }

    public abstract void onSplashFinished();
}
