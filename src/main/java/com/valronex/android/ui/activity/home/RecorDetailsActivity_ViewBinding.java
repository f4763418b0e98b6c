/*
 * Fills RecorDetailsActivity's view fields from a source view and attaches debounced click
 * listeners to the take and confirm buttons. Both listeners call target.onViewClicked with the
 * tapped view. The binding keeps the target and those two button views. unbind nulls every field
 * it set and removes both listeners; a second call throws IllegalStateException because target is
 * by then null.
 */
package com.valronex.android.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.parkingwang.keyboard.view.InputView;

/**
 * Binds RecorDetailsActivity's @BindView fields from its layout and routes confirm and retake to
 * onViewClicked; unbind may be called once only.
 */
public class RecorDetailsActivity_ViewBinding implements Unbinder {
  private RecorDetailsActivity target;

  private View btnTakeView;
  private View btnConfirmView;

  public RecorDetailsActivity_ViewBinding(RecorDetailsActivity target) {
    // Binds against the window's decor view, so every id must exist in the activity's current
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public RecorDetailsActivity_ViewBinding(final RecorDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tvCrad = Utils.findRequiredViewAsType(source, R.id.tv_crad, "field 'tvCrad'", TextView.class);
    target.tvCarportNumber = Utils.findRequiredViewAsType(source, R.id.tv_carportNumber, "field 'tvCarportNumber'", EditText.class);
    // btn_take serves as both a field and a click target, so the raw view is kept for unbind to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'btnTake' and method 'onViewClicked'");
    target.btnTake = Utils.castView(view, R.id.btn_take, "field 'btnTake'", TextView.class);
    btnTakeView = view;
    // A debouncing listener, so two very quick taps do not both reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", InputView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btnSwitch'", Button.class);
  }

  @Override
  public void unbind() {
    RecorDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCrad = null;
    target.tvCarportNumber = null;
    target.btnTake = null;
    target.inputView = null;
    target.tvPhone = null;
    target.editMoney = null;
    target.btnConfirm = null;
    target.btnSwitch = null;

    // Removing the listeners drops their references to the target activity.
    btnTakeView.setOnClickListener(null);
    btnTakeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
