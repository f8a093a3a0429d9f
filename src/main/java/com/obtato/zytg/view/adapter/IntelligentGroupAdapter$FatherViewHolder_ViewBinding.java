/*
 * Binds the header row holder's title text, its tappable more frame and its divider view, and
 * clears them on unbind. The title id is read from the com.pelvador.lss R class, while the other
 * two ids come from com.obtato.zytg.prod R; each lookup fails if its view is absent.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvador.lss.R;

public class IntelligentGroupAdapter$FatherViewHolder_ViewBinding implements Unbinder {
    private IntelligentGroupAdapter.FatherViewHolder holder;

    public IntelligentGroupAdapter$FatherViewHolder_ViewBinding(IntelligentGroupAdapter.FatherViewHolder fatherViewHolder, View view) {
        this.holder = fatherViewHolder;
        fatherViewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        fatherViewHolder.more_img = Utils.findRequiredViewAsType(view, com.obtato.zytg.prod.R.id.more_img, "field 'more_img'", FrameLayout.class);
        // The divider is bound as a plain View, so no type cast is checked for it.
        fatherViewHolder.cutting_line_view = Utils.findRequiredView(view, com.obtato.zytg.prod.R.id.cutting_line_view, "field 'cutting_line_view'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        IntelligentGroupAdapter.FatherViewHolder fatherViewHolder = this.holder;
        // A second unbind finds the holder already null and throws.
        if (fatherViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        fatherViewHolder.title = null;
        fatherViewHolder.more_img = null;
        fatherViewHolder.cutting_line_view = null;
    }
}
