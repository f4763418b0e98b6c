/*
 * ButterKnife binding that fills PayNoActivity's two @BindView fields from the view tree and
 * clears them again on unbind.
 */
package com.valronex.android.paylist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.valronex.android.myview.smoothlistview.SmoothListView;

public class PayNoActivity_ViewBinding implements Unbinder {
  private PayNoActivity target;

  public PayNoActivity_ViewBinding(PayNoActivity target) {
    // With no source given, lookups start at the window's decor view, which holds the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public PayNoActivity_ViewBinding(PayNoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothlistview, "field 'smoothListView'", SmoothListView.class);
    target.listview_EmptyView = Utils.findRequiredViewAsType(source, R.id.listview_EmptyView, "field 'listview_EmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayNoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smoothListView = null;
    target.listview_EmptyView = null;
  }
}
