/*
 * Fills the five @BindView fields of the account list screen from the inflated layout and sets
 * them to null on unbind. Each id is looked up with findRequiredViewAsType, which fails when the
 * view is missing or has a different type. The constructor must run before the activity uses its
 * views.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CompanyAccountActivity_ViewBinding implements Unbinder {
    private CompanyAccountActivity target;

    public CompanyAccountActivity_ViewBinding(CompanyAccountActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
        target.company_account_list_recycler = Utils.findRequiredViewAsType(source, R.id.company_account_list_recycler, "field 'company_account_list_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CompanyAccountActivity target = this.target;
        // The target is cleared right after this check, so a second unbind throws rather than
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.tv_content = null;
        target.helper_linear = null;
        target.company_account_list_recycler = null;
    }
}
