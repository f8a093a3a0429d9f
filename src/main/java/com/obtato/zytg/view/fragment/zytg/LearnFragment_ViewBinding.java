/*
 * Fills the three view fields of LearnFragment from the inflated view by id and expected type, and
 * clears them again on unbind. The findRequiredViewAsType lookups throw when a view is missing, so
 * the layout must contain all three ids.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  public LearnFragment_ViewBinding(LearnFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.imageView = Utils.findRequiredViewAsType(source, com.bun.miitmdid.R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.imageView = null;
  }
}
