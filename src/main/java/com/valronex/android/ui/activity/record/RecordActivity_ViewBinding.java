/*
 * Connects a RecordActivity to its views. The constructor looks up eighteen views by id under
 * source and stores each one in the activity's matching field. Some of these views also get a
 * click listener, and every listener forwards to the activity's onViewClicked with the clicked
 * view, so one method handles every button. Those clickable views are also kept in this object so
 * that unbind can take their listeners off again. unbind undoes the constructor: it clears the
 * activity's fields first, then the listeners.
 */
package com.valronex.android.ui.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronex.android.R;

/**
 * Binds RecordActivity's @BindView fields from its layout and routes its seven @OnClick views to
 * onViewClicked; unbind may be called once only.
 */
public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its mark that the bindings
   * are already gone.
   */
  private RecordActivity target;

  /**
   * The clickable views are held as plain View only so unbind can remove their listeners after the
   * activity's typed fields have been nulled.
   */
  private View ivLogoView;
  private View tvUpdateView;
  private View btn_dayinView;
  private View btnEditPhoneView;
  private View btn_levView;
  private View btn_TolldepartureView;
  private View tvImgListView;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // Looks up views under the window's decor view, so setContentView must already have run;
    // otherwise each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root that every id is looked up under. An id missing there, or a view of the
   * wrong class, makes the Utils call throw with the quoted field name in its message, so a broken
   * layout fails here rather than leaving a null field for later.
   */
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    // A clickable view is found once as a plain View, cast for the activity's field, and that same
    // View is kept and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    ivLogoView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled. Each listener passes the clicked view on, so onViewClicked has to tell the buttons
    // apart from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views need no listener, so findRequiredViewAsType finds and casts them in one
    // call.
    target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvParking'", TextView.class);
    target.tvParkingName = Utils.findRequiredViewAsType(source, R.id.tv_parkingName, "field 'tvParkingName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCarState = Utils.findRequiredViewAsType(source, R.id.tv_CarState, "field 'tvCarState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dayin, "field 'btn_dayin' and method 'onViewClicked'");
    target.btn_dayin = Utils.castView(view, R.id.btn_dayin, "field 'btn_dayin'", TextView.class);
    btn_dayinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAdvance = Utils.findRequiredViewAsType(source, R.id.tv_Advance, "field 'tvAdvance'", TextView.class);
    target.tvFare = Utils.findRequiredViewAsType(source, R.id.tv_Fare, "field 'tvFare'", TextView.class);
    target.tvActualpayment = Utils.findRequiredViewAsType(source, R.id.tv_Actualpayment, "field 'tvActualpayment'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_CarNumber, "field 'tvCarNumber'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_Duration, "field 'tvDuration'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_InTime, "field 'tvInTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_phone, "field 'btnEditPhone' and method 'onViewClicked'");
    target.btnEditPhone = Utils.castView(view, R.id.btn_edit_phone, "field 'btnEditPhone'", ImageView.class);
    btnEditPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lev, "field 'btn_lev' and method 'onViewClicked'");
    target.btn_lev = Utils.castView(view, R.id.btn_lev, "field 'btn_lev'", TextView.class);
    btn_levView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Tolldeparture, "field 'btn_Tolldeparture' and method 'onViewClicked'");
    target.btn_Tolldeparture = Utils.castView(view, R.id.btn_Tolldeparture, "field 'btn_Tolldeparture'", TextView.class);
    btn_TolldepartureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ry_img_list = Utils.findRequiredViewAsType(source, R.id.ry_img_list, "field 'ry_img_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_img_list, "field 'tvImgList' and method 'onViewClicked'");
    target.tvImgList = Utils.castView(view, R.id.tv_img_list, "field 'tvImgList'", TextView.class);
    tvImgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below after the field is
    // nulled; a second unbind sees null and throws instead of doing nothing.
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to the views means any later access through these fields
    // fails at once rather than reaching views of a finished screen.
    target.ivLogo = null;
    target.tvParking = null;
    target.tvParkingName = null;
    target.tvPhone = null;
    target.tvCarState = null;
    target.tvUpdate = null;
    target.btn_dayin = null;
    target.tvAdvance = null;
    target.tvFare = null;
    target.tvActualpayment = null;
    target.tvCarNumber = null;
    target.tvDuration = null;
    target.tvInTime = null;
    target.btnEditPhone = null;
    target.btn_lev = null;
    target.btn_Tolldeparture = null;
    target.ry_img_list = null;
    target.tvImgList = null;

    // Each anonymous listener captured the activity through the constructor's target parameter.
    // Clearing the listeners stops a view that outlives the binding from holding the activity or
    // calling onViewClicked.
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    btn_dayinView.setOnClickListener(null);
    btn_dayinView = null;
    btnEditPhoneView.setOnClickListener(null);
    btnEditPhoneView = null;
    btn_levView.setOnClickListener(null);
    btn_levView = null;
    btn_TolldepartureView.setOnClickListener(null);
    btn_TolldepartureView = null;
    tvImgListView.setOnClickListener(null);
    tvImgListView = null;
  }
}
