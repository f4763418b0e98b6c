/*
 * Binds a BluetoothActivity's views. The constructor finds each required view in the source
 * hierarchy and assigns ten of them to the activity's fields. It attaches debounced click
 * listeners to seven views, which forward to the activity's onClick or onRadioButtonClick. Those
 * seven views are kept in private fields so unbind can detach their listeners and drop the
 * references. Unbind may run only once; a second call throws.
 */
package com.valronex.android.print.blue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronex.android.R;

public class BluetoothActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, where it is set to null; a null value marks the
   * bindings as already cleared.
   */
  private BluetoothActivity target;

  /**
   * Each view7f… field keeps a view that got a click listener, so unbind can remove that listener
   * later.
   */
  private View view7f080069;

  private View view7f080072;

  private View view7f080118;

  private View view7f08011a;

  private View view7f0801ad;

  private View view7f0801af;

  private View view7f0801ae;

  public BluetoothActivity_ViewBinding(BluetoothActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window; if this runs
    // before setContentView, the required views are absent and the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothActivity_ViewBinding(final BluetoothActivity target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error raised when the view is missing or is not of
    // the given type.
    target.mTitle_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitle_bar'", RelativeLayout.class);
    target.mImg_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mImg_left'", ImageView.class);
    target.mImg_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mImg_right'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycleView'", RecyclerView.class);
    // Found untyped first and then cast, because the same view feeds both a typed field and the
    // click listener registered below.
    view = Utils.findRequiredView(source, R.id.btn_disconnet, "field 'mBtn_disconnet' and method 'onClick'");
    target.mBtn_disconnet = Utils.castView(view, R.id.btn_disconnet, "field 'mBtn_disconnet'", Button.class);
    view7f080069 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_senddata, "field 'mBtn_senddata' and method 'onClick'");
    target.mBtn_senddata = Utils.castView(view, R.id.btn_senddata, "field 'mBtn_senddata'", Button.class);
    view7f080072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTv_none = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'mTv_none'", TextView.class);
    target.mTv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTv_content'", TextView.class);
    target.mRl_connectdevicename = Utils.findRequiredViewAsType(source, R.id.rl_connectdevicename, "field 'mRl_connectdevicename'", RelativeLayout.class);
    // This layout gets a click handler but no field on the activity, so only the listener
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.lay_left, "method 'onClick'");
    view7f080118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_right, "method 'onClick'");
    view7f08011a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three radio buttons route to onRadioButtonClick; castParam casts the clicked view to
    // RadioButton and fails with a message naming both methods if the cast does not hold.
    view = Utils.findRequiredView(source, R.id.radio_cpcl, "method 'onRadioButtonClick'");
    view7f0801ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_tspl, "method 'onRadioButtonClick'");
    view7f0801af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_escpos, "method 'onRadioButtonClick'");
    view7f0801ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRadioButtonClick(Utils.castParam(p0, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target and nulls the field first, so a repeated unbind call hits the null check
    // and throws.
    BluetoothActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.mTitle_bar = null;
    target.mImg_left = null;
    target.mImg_right = null;
    target.mTv_title = null;
    target.mRecycleView = null;
    target.mBtn_disconnet = null;
    target.mBtn_senddata = null;
    target.mTv_none = null;
    target.mTv_content = null;
    target.mRl_connectdevicename = null;

    // Each listener captures the target, so removing the listeners also drops the views' reference
    // to the activity.
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
    view7f08011a.setOnClickListener(null);
    view7f08011a = null;
    view7f0801ad.setOnClickListener(null);
    view7f0801ad = null;
    view7f0801af.setOnClickListener(null);
    view7f0801af = null;
    view7f0801ae.setOnClickListener(null);
    view7f0801ae = null;
  }
}
