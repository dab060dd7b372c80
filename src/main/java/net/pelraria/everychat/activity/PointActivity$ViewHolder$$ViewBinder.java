/*
 * Fills the mTitle, mPrice and mIcon fields of PointActivity.ViewHolder from the sku_title,
 * sku_price and sku_icon views under a source view, and sets them back to null on unbind. The
 * ViewHolder constructor reaches it through ButterKnife.bind.
 */
package net.pelraria.everychat.activity;

import butterknife.ButterKnife;

import net.pelraria.everychat.R;

public class PointActivity$ViewHolder$$ViewBinder<T extends PointActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing and names the field in its message. So a
        // layout without one of these ids breaks binding at once instead of leaving a null field.
        target.mTitle = finder.castView(finder.findRequiredView(source, R.id.sku_title, "field 'mTitle'"), R.id.sku_title, "field 'mTitle'");
        target.mPrice = finder.castView(finder.findRequiredView(source, R.id.sku_price, "field 'mPrice'"), R.id.sku_price, "field 'mPrice'");
        target.mIcon = finder.castView(finder.findRequiredView(source, R.id.sku_icon, "field 'mIcon'"), R.id.sku_icon, "field 'mIcon'");
    }

    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mPrice = null;
        target.mIcon = null;
    }
}
