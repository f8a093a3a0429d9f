/*
 * Looks up the five views of SelectCourseVideoActivity in the source view and stores them in its
 * fields, and clears those fields again on unbind. A binding can be cleared only once.
 */
package com.obtato.zytg.view.activity.teacher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelectCourseVideoActivity_ViewBinding implements Unbinder
{
	private SelectCourseVideoActivity target;

	public SelectCourseVideoActivity_ViewBinding(SelectCourseVideoActivity target, View source)
	{
		this.target = target;
		// Each lookup fails if the id is missing or the view has another type, so the layout must
		// contain all five.
		target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
		target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
		target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
		target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
	}

	@Override
	public void unbind()
	{
		// A second unbind throws, because the first one nulls target. Resetting the fields means
		// the activity no longer holds the views.
		SelectCourseVideoActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.back_iv = null;
		target.title_tv = null;
		target.tv_select_num = null;
		target.indicator = null;
		target.helper_linear = null;
	}
}
