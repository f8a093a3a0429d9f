/*
 * Fills the landscape emoji fragment's pager and indicator fields by looking up their ids in the
 * root view, throwing if either is missing or of the wrong type; unbind nulls them.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.EmojiIndicatorView;

public class EmojiLandFragment_ViewBinding implements Unbinder {
  private EmojiLandFragment target;

  public EmojiLandFragment_ViewBinding(EmojiLandFragment target, View source) {
    this.target = target;

    target.vp_emoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'vp_emoji'", ViewPager.class);
    target.emoji_indicator = Utils.findRequiredViewAsType(source, R.id.emoji_indicator, "field 'emoji_indicator'", EmojiIndicatorView.class);
  }

  @Override
  public void unbind() {
    EmojiLandFragment target = this.target;
    // Unbinding twice throws IllegalStateException, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_emoji = null;
    target.emoji_indicator = null;
  }
}
