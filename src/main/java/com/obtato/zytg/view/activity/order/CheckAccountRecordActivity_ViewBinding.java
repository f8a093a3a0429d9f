/*
 * Fills the activity's eight view fields from the inflated layout by id and clears them again on
 * unbind. Each lookup goes through findRequiredViewAsType, so a view missing from the layout or of
 * another type fails at binding time rather than on first use.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CheckAccountRecordActivity_ViewBinding implements Unbinder {

	private CheckAccountRecordActivity target;

	/**
	 * Binds every field at once; the quoted field names appear only in the error raised for a
	 * missing or mistyped view.
	 */
	public CheckAccountRecordActivity_ViewBinding(CheckAccountRecordActivity target, View source) {
		this.target = target;

		target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
		target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
		target.check_account_recycler = Utils.findRequiredViewAsType(source, R.id.check_account_recycler, "field 'check_account_recycler'", RecyclerView.class);
		target.continue_transfer_tv = Utils.findRequiredViewAsType(source, R.id.continue_transfer_tv, "field 'continue_transfer_tv'", TextView.class);
		target.root_relative = Utils.findRequiredViewAsType(source, R.id.root_relative, "field 'root_relative'", RelativeLayout.class);
		target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
		target.have_transfer_tv = Utils.findRequiredViewAsType(source, R.id.have_transfer_tv, "field 'have_transfer_tv'", TextView.class);
		target.unpaid_amount_tv = Utils.findRequiredViewAsType(source, R.id.unpaid_amount_tv, "field 'unpaid_amount_tv'", TextView.class);
	}

	@Override
	public void unbind() {
		CheckAccountRecordActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first marks the binding as released before the fields are nulled.
		this.target = null;

		target.back_iv = null;
		target.title_tv = null;
		target.check_account_recycler = null;
		target.continue_transfer_tv = null;
		target.root_relative = null;
		target.helper_frame = null;
		target.have_transfer_tv = null;
		target.unpaid_amount_tv = null;
	}
}
