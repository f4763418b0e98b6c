/*
 * Binds the activity's views for ButterKnife. The constructor finds the type label, plate input
 * and switch button by id and stores them in the activity's fields. It sends confirm-button clicks
 * to onViewClicked through a debouncing listener. unbind clears those fields and the listener, and
 * it may run only once per binding.
 */
package com.valronex.android.ui.activity.record;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.parkingwang.keyboard.view.InputView;

public class CarUpdateActivity_ViewBinding implements Unbinder {
  private CarUpdateActivity target;

  private View btnConfirmView;

  public CarUpdateActivity_ViewBinding(CarUpdateActivity target) {
    // With no root view given, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public CarUpdateActivity_ViewBinding(final CarUpdateActivity target, View source) {
    this.target = target;

    target.tv_crad = Utils.findRequiredViewAsType(source, R.id.tv_crad, "field 'tv_crad'", TextView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", InputView.class);
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    // The debouncing listener ignores rapid repeat taps, which keeps a double tap from sending two
    // updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarUpdateActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_crad = null;
    target.inputView = null;
    target.btn_switch = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
