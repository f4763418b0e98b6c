/*
 * Fills FreeActivity's indicator and pager fields with the views found by id under a source view,
 * failing if either is missing or of another type, and clears them again on unbind. The
 * one-argument constructor uses the window's decor view, so the content view must already be set.
 */
package com.valronex.android.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.valronex.android.myview.MagicIndicator;
import com.valronex.android.myview.viewpager.NoScrollViewPager;

public class FreeActivity_ViewBinding implements Unbinder {
  private FreeActivity target;

  public FreeActivity_ViewBinding(FreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeActivity_ViewBinding(FreeActivity target, View source) {
    this.target = target;

    target.magicIndicator8 = Utils.findRequiredViewAsType(source, R.id.magic_indicator8, "field 'magicIndicator8'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    FreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator8 = null;
    target.viewPager = null;
  }
}
