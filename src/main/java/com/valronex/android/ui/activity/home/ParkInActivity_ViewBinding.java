/*
 * Looks up the indicator and the no-scroll pager by id under a source view and assigns them to
 * ParkInActivity's fields. The decor-view constructor needs the layout already set. unbind nulls
 * the target reference before clearing the fields, so a second call finds null and throws
 * IllegalStateException.
 */
package com.valronex.android.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.valronex.android.myview.MagicIndicator;
import com.valronex.android.myview.viewpager.NoScrollViewPager;

public class ParkInActivity_ViewBinding implements Unbinder {
  private ParkInActivity target;

  public ParkInActivity_ViewBinding(ParkInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkInActivity_ViewBinding(ParkInActivity target, View source) {
    this.target = target;

    target.magicIndicator8 = Utils.findRequiredViewAsType(source, R.id.magic_indicator8, "field 'magicIndicator8'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    ParkInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator8 = null;
    target.viewPager = null;
  }
}
