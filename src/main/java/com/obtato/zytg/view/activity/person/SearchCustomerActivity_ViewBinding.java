/*
 * Connects the search screen's view fields to their views in the layout. The constructor finds
 * each of the nine ids in the source view, checks its type, and stores it in the matching field of
 * the activity. unbind sets all nine fields back to null.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SearchCustomerActivity_ViewBinding implements Unbinder {
    private SearchCustomerActivity target;

    /**
     * Utils.findRequiredViewAsType throws when an id is missing from the source view or has an
     * unexpected type. The field named in the message string identifies the failing lookup.
     */
    public SearchCustomerActivity_ViewBinding(SearchCustomerActivity target, View source) {
        this.target = target;

        target.root_coordinator = Utils.findRequiredViewAsType(source, R.id.root_coordinator, "field 'root_coordinator'", LinearLayout.class);
        target.temp_rl = Utils.findRequiredViewAsType(source, R.id.temp_rl, "field 'temp_rl'", RelativeLayout.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.ll_clear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'll_clear'", LinearLayout.class);
        target.rv_recently = Utils.findRequiredViewAsType(source, R.id.rv_recently, "field 'rv_recently'", RecyclerView.class);
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchCustomerActivity target = this.target;
        // A second call to unbind fails here because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root_coordinator = null;
        target.temp_rl = null;
        target.back_iv = null;
        target.search_et = null;
        target.rl_delete = null;
        target.tv_search = null;
        target.ll_clear = null;
        target.rv_recently = null;
        target.rv_search = null;
    }
}
