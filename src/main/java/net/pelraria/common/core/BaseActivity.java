/*
 * Common base activity; through RxAppCompatActivity it offers bindToLifecycle for ending
 * subscriptions together with the activity.
 */
package net.pelraria.common.core;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
}
