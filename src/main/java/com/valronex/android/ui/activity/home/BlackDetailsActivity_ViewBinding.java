/*
 * Binds nine view fields of BlackDetailsActivity and routes clicks from five of them to
 * onViewClicked, keeping each clicked view so unbind can detach its listener. Construction looks
 * up each view by id and fails if one is missing; unbind clears the fields, removes the listeners
 * and can only run once.
 */
package com.valronex.android.ui.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.parkingwang.keyboard.view.InputView;

public class BlackDetailsActivity_ViewBinding implements Unbinder {
    private BlackDetailsActivity target;

    /**
     * These five references exist only so unbind can remove the click listeners set in the
     * constructor.
     */
    private View takePicturesClick;
    private View tvCradClick;
    private View switchClick;
    private View selectClick;
    private View confirmClick;

    public BlackDetailsActivity_ViewBinding(BlackDetailsActivity target) {
        // Views are looked up under the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    public BlackDetailsActivity_ViewBinding(final BlackDetailsActivity target, View source) {
        this.target = target;

        // Views without a click handler are found and cast in one call.
        target.inputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'inputView'", InputView.class);
        View view;
        // Clickable views are fetched first as a plain View, so the same reference can take the
        // listener, and then cast to the field's type.
        view = Utils.findRequiredView(source, R.id.btn_Takepictures, "field 'btnTakepictures' and method 'onViewClicked'");
        target.btnTakepictures = Utils.castView(view, R.id.btn_Takepictures, "field 'btnTakepictures'", TextView.class);
        takePicturesClick = view;
        // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
        // thread, has run, so a quick double tap on a button calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crad, "field 'tvCrad' and method 'onViewClicked'");
        target.tvCrad = Utils.castView(view, R.id.tv_crad, "field 'tvCrad'", TextView.class);
        tvCradClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch' and method 'onViewClicked'");
        target.btnSwitch = Utils.castView(view, R.id.btn_switch, "field 'btnSwitch'", Button.class);
        switchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvParking and tvParkName take no clicks, so they are bound without a listener.
        target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvParking'", TextView.class);
        target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_parkName, "field 'tvParkName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_select, "field 'btnSelect' and method 'onViewClicked'");
        target.btnSelect = Utils.castView(view, R.id.btn_select, "field 'btnSelect'", RelativeLayout.class);
        selectClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_Remarks, "field 'editRemarks'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        confirmClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BlackDetailsActivity target = this.target;
        // Calling unbind twice throws instead of clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.inputView = null;
        target.btnTakepictures = null;
        target.tvCrad = null;
        target.btnSwitch = null;
        target.tvParking = null;
        target.tvParkName = null;
        target.btnSelect = null;
        target.editRemarks = null;
        target.btnConfirm = null;

        // Listeners are set to null on the stored views so the views no longer reference this
        // binding's listeners and, through them, the activity.
        takePicturesClick.setOnClickListener(null);
        takePicturesClick = null;
        tvCradClick.setOnClickListener(null);
        tvCradClick = null;
        switchClick.setOnClickListener(null);
        switchClick = null;
        selectClick.setOnClickListener(null);
        selectClick = null;
        confirmClick.setOnClickListener(null);
        confirmClick = null;
    }
}
