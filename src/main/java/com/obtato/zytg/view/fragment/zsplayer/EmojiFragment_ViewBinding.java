/*
 * Binds the emoji fragment's pager and indicator fields from the root view on construction,
 * failing if a required view is missing, and clears both in unbind.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.EmojiIndicatorView;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    target.vp_emoji = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'vp_emoji'", ViewPager.class);
    target.emoji_indicator = Utils.findRequiredViewAsType(source, R.id.emoji_indicator, "field 'emoji_indicator'", EmojiIndicatorView.class);
  }

  @Override
  public void unbind() {
    EmojiFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_emoji = null;
    target.emoji_indicator = null;
  }
}
