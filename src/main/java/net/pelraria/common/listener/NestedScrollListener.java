/*
 * Scroll listener that captures a header view, a content view and a visibility flag for each. It
 * forwards every scroll change to CommonDialog.Builder.onScrollChanged together with those four
 * captured values, the scroll view, and the new and old scroll offsets. It keeps no state beyond
 * those final fields. Because the constructor is private, create is the only way to build one.
 */
package net.pelraria.common.listener;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

final class NestedScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final View headerView;
    private final boolean headerVisible;
    private final View contentView;
    private final boolean contentVisible;

    private NestedScrollListener(
            View headerView,
            boolean headerVisible,
            View contentView,
            boolean contentVisible) {
        this.headerView = headerView;
        this.headerVisible = headerVisible;
        this.contentView = contentView;
        this.contentVisible = contentVisible;
    }

    public static NestedScrollView.OnScrollChangeListener create(
            View headerView,
            boolean headerVisible,
            View contentView,
            boolean contentVisible) {
        return new NestedScrollListener(headerView, headerVisible, contentView, contentVisible);
    }

    @Override public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
        CommonDialog.Builder.onScrollChanged(headerView, headerVisible, contentView, contentVisible, scrollView, scrollX, scrollY, oldScrollX,
                oldScrollY);
    }
}
