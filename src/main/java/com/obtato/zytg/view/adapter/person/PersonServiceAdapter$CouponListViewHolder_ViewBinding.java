/*
 * ButterKnife view binding for PersonServiceAdapter's row holder. The constructor finds four
 * required views by id and assigns them to the holder's fields, and unbind sets those fields back
 * to null. findRequiredViewAsType fails when a view is missing or has another type, and its
 * message names the field concerned.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class PersonServiceAdapter$CouponListViewHolder_ViewBinding implements Unbinder {
    private PersonServiceAdapter.CouponListViewHolder target;

    @UiThread
    public PersonServiceAdapter$CouponListViewHolder_ViewBinding(PersonServiceAdapter.CouponListViewHolder target, View source) {
        this.target = target;

        target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", ConstraintLayout.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonServiceAdapter.CouponListViewHolder target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_layout = null;
        target.iv_logo = null;
        target.tv_title = null;
        target.tv_number = null;
    }
}
