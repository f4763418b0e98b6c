/*
 * Shows a centered confirmation dialog that fills the screen width. onCreate inflates the layout,
 * binds the views and sizes the window. A tap on either button closes the dialog. Only the confirm
 * button then calls the DeleteUrl callback passed to the constructor.
 */
package com.valronex.android.ui.activity.record;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valronex.android.R;

public class LandOutDlg extends Dialog {
    /**
     * Kept so getScreenWidth can reach the window manager.
     */
    Context context;
    DeleteUrl deleteUrl;
    @BindView(R.id.tv_dlg_title)
    TextView tvDlgTitle;
    @BindView(R.id.tv_dlg_cancel)
    TextView tvDlgCancel;
    @BindView(R.id.tv_dlg_sure)
    TextView tvDlgSure;


    public LandOutDlg(Context context, DeleteUrl deleteUrl) {
        super(context, R.style.bottom_dialog2);
        this.context = context;
        this.deleteUrl = deleteUrl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_out_land);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Must follow setContentView; the width becomes the full display width while the height
        // stays as the attributes already give it.
        getWindow().setLayout(getScreenWidth(), getWindow().getAttributes().height);
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displaysMetrics);
        return displaysMetrics.widthPixels;
    }

    @OnClick({R.id.tv_dlg_cancel, R.id.tv_dlg_sure})
    public void onViewClicked(View view) {
        // Dismissing before the switch means both buttons close the dialog, and the callback runs
        // after the dismiss call.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_dlg_sure:
                deleteUrl.deleteUrl();
                break;
            case R.id.tv_dlg_cancel:
                break;
        }
    }
}
