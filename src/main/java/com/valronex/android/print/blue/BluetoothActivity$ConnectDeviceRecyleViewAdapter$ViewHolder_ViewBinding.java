/*
 * Binds the five views of one device row into a ViewHolder's fields by resource id, and clears
 * them again on unbind. The constructor fills every field from the given row view; after unbind,
 * the holder's view fields are null.
 */
package com.valronex.android.print.blue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronex.android.R;

public class BluetoothActivity$ConnectDeviceRecyleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BluetoothActivity.ConnectDeviceRecyleViewAdapter.ViewHolder target;

  public BluetoothActivity$ConnectDeviceRecyleViewAdapter$ViewHolder_ViewBinding(BluetoothActivity.ConnectDeviceRecyleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is the text the library puts in its error when the id is missing from
    // the row layout or the view has the wrong type.
    target.mRl_recycleview_item = Utils.findRequiredViewAsType(source, R.id.rl_recycleview_item, "field 'mRl_recycleview_item'", RelativeLayout.class);
    target.mTv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTv_content'", TextView.class);
    target.view_short = Utils.findRequiredView(source, R.id.view_short, "field 'view_short'");
    target.view_long = Utils.findRequiredView(source, R.id.view_long, "field 'view_long'");
    target.mImg_loading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImg_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    BluetoothActivity.ConnectDeviceRecyleViewAdapter.ViewHolder target = this.target;
    // A second unbind call throws rather than doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl_recycleview_item = null;
    target.mTv_content = null;
    target.view_short = null;
    target.view_long = null;
    target.mImg_loading = null;
  }
}
