/*
 * Connects AppointmentActivity's two view fields to the views with the matching ids and clears
 * them again on unbind.
 */
package com.valronex.android.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronex.android.R;
import com.valronex.android.myview.MagicIndicator;
import com.valronex.android.myview.viewpager.NoScrollViewPager;

public class AppointmentActivity_ViewBinding implements Unbinder {
    private AppointmentActivity target;

    public AppointmentActivity_ViewBinding(AppointmentActivity target) {
        // Without an explicit root view, the views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AppointmentActivity_ViewBinding(AppointmentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type.
        target.magicIndicator8 = Utils.findRequiredViewAsType(source, R.id.magic_indicator8, "field 'magicIndicator8'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        AppointmentActivity target = this.target;
        // A second unbind is refused with an exception rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator8 = null;
        target.viewPager = null;
    }
}
