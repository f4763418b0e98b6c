/*
 * Binds LandOutDlg's views for ButterKnife. It stores the title, cancel and sure text views in the
 * dialog's fields. The cancel and sure views also get debouncing click listeners that forward to
 * onViewClicked. unbind nulls the fields, detaches both listeners and refuses a second call.
 */
package com.valronex.android.ui.activity.record;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronex.android.R;

public class LandOutDlg_ViewBinding implements Unbinder {
  private LandOutDlg target;

  private View tvDlgCancelView;

  private View tvDlgSureView;

  public LandOutDlg_ViewBinding(LandOutDlg target) {
    // With no root given, the dialog window's decor view is searched, so this must run after
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public LandOutDlg_ViewBinding(final LandOutDlg target, View source) {
    this.target = target;

    target.tvDlgTitle = Utils.findRequiredViewAsType(source, R.id.tv_dlg_title, "field 'tvDlgTitle'", TextView.class);
    View view;
    // The cancel view is both a field and a click target, so it is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_dlg_cancel, "field 'tvDlgCancel' and method 'onViewClicked'");
    target.tvDlgCancel = Utils.castView(view, R.id.tv_dlg_cancel, "field 'tvDlgCancel'", TextView.class);
    tvDlgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dlg_sure, "field 'tvDlgSure' and method 'onViewClicked'");
    target.tvDlgSure = Utils.castView(view, R.id.tv_dlg_sure, "field 'tvDlgSure'", TextView.class);
    tvDlgSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LandOutDlg target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDlgTitle = null;
    target.tvDlgCancel = null;
    target.tvDlgSure = null;

    // Detaching the listeners stops a late tap from calling onViewClicked on the dialog after
    // unbind.
    tvDlgCancelView.setOnClickListener(null);
    tvDlgCancelView = null;
    tvDlgSureView.setOnClickListener(null);
    tvDlgSureView = null;
  }
}
