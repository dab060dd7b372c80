/*
 * Shows the shared splash screen, requests the Firebase instance ID token on creation, and opens
 * ListActivity when the splash finishes.
 */
package net.pelraria.everychat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;

import net.pelraria.common.ui.splash.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned token is not used here.
        FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void onSplashFinished() {
        startActivity(new Intent(SplashActivity.this, ListActivity.class));
        // Finishing keeps back from returning to the splash.
        finish();
    }
}
