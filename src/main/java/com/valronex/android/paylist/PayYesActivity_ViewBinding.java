/*
 * Fills PayYesActivity's two bound view fields from a source view by id, and nulls them on unbind.
 * Without an explicit source, the window's decor view is searched. unbind clears its target before
 * the fields, so calling it again throws IllegalStateException.
 */
package com.valronex.android.paylist;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.valronex.android.myview.smoothlistview.SmoothListView;

public class PayYesActivity_ViewBinding implements Unbinder {
  private PayYesActivity target;

  public PayYesActivity_ViewBinding(PayYesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayYesActivity_ViewBinding(PayYesActivity target, View source) {
    this.target = target;

    // Throws with the field's name if the id is absent or the view is not of the requested class.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothlistview, "field 'smoothListView'", SmoothListView.class);
    target.listview_EmptyView = Utils.findRequiredViewAsType(source, R.id.listview_EmptyView, "field 'listview_EmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayYesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smoothListView = null;
    target.listview_EmptyView = null;
  }
}
