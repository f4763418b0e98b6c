/*
 * Holds a Context and declares the callback through which one revenue list entry is passed to the
 * presenter's toJump.
 */
package com.valronex.android.ui.presenter.personal;

import android.content.Context;

import com.valronex.android.mode.personal.RevenueBean;

public class PersonalFragmentImp {
    private Context context;

    public interface PersonalFragmentPresenter {
        void toJump(RevenueBean.PageBean.ListBean revenueBean);
    }

    public PersonalFragmentImp(Context context) {
        this.context = context;
    }

}
