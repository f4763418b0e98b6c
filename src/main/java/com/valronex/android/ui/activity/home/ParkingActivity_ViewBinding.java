/*
 * Looks up the indicator and pager views by id under a source view and stores them in
 * ParkingActivity's fields. The decor-view constructor requires the layout to be set first. unbind
 * clears the target before the fields, so calling it twice throws IllegalStateException instead of
 * clearing again.
 */
package com.valronex.android.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.valronex.android.myview.MagicIndicator;
import com.valronex.android.myview.viewpager.NoScrollViewPager;

public class ParkingActivity_ViewBinding implements Unbinder {
  private ParkingActivity target;

  public ParkingActivity_ViewBinding(ParkingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkingActivity_ViewBinding(ParkingActivity target, View source) {
    this.target = target;

    target.magicIndicator8 = Utils.findRequiredViewAsType(source, R.id.magic_indicator8, "field 'magicIndicator8'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    ParkingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator8 = null;
    target.viewPager = null;
  }
}
