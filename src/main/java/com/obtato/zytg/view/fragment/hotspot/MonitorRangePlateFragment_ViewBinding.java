/*
 * Fills MonitorRangePlateFragment's five tab TextViews and its child container from views found in
 * a root layout, and clears them again on unbind.
 */
package com.obtato.zytg.view.fragment.hotspot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MonitorRangePlateFragment_ViewBinding implements Unbinder
{
	private MonitorRangePlateFragment target;

	/**
	 * Each lookup throws, quoting the field text, when the id is missing from source or holds
	 * another view type, so no field is left null here.
	 */
	public MonitorRangePlateFragment_ViewBinding(MonitorRangePlateFragment target, View source)
	{
		this.target = target;

		target.text_industry = Utils.findRequiredViewAsType(source, R.id.text_industry, "field 'text_industry'", TextView.class);
		target.text_concept = Utils.findRequiredViewAsType(source, R.id.text_concept, "field 'text_concept'", TextView.class);
		target.text_region = Utils.findRequiredViewAsType(source, R.id.text_region, "field 'text_region'", TextView.class);
		target.text_radar = Utils.findRequiredViewAsType(source, R.id.text_radar, "field 'text_radar'", TextView.class);
		target.text_style = Utils.findRequiredViewAsType(source, R.id.text_style, "field 'text_style'", TextView.class);
		target.fragment_plate_fl = Utils.findRequiredViewAsType(source, R.id.fragment_plate_fl, "field 'fragment_plate_fl'", FrameLayout.class);
	}

	@Override
	public void unbind()
	{
		MonitorRangePlateFragment target = this.target;
		// A second unbind throws because target is already null. Nulling the fields stops the
		// fragment holding views after teardown.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.text_industry = null;
		target.text_concept = null;
		target.text_region = null;
		target.text_radar = null;
		target.text_style = null;
		target.fragment_plate_fl = null;
	}
}
