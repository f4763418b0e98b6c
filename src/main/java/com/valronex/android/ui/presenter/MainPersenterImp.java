/*
 * Switches the main screen among four tab fragments inside the R.id.Fl_frame container and
 * restyles the matching bottom-bar icon and label. showFragment opens one FragmentTransaction and
 * hides every fragment already created. It then shows or lazily creates the fragment for index 1
 * to 4 and commits. The four fragment fields are the shared state: once a tab is first opened, its
 * instance is kept and reused, so later switches only toggle visibility. changeIcon runs inside
 * the same call and always resets all four tabs before highlighting the chosen one.
 */
package com.valronex.android.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valronex.android.R;
import com.valronex.android.ui.fragment.home.HomePageFragment;
import com.valronex.android.ui.fragment.management.QueryFragment;
import com.valronex.android.ui.fragment.news.BlackFragment;
import com.valronex.android.ui.fragment.personal.PersonalFragment;

public class MainPersenterImp {

    private Context context;
    private HomePageFragment page_fragment;             //首页
    private QueryFragment management_fragment;          //管理
    private BlackFragment new_fragment;                 //黑名单列表
    private PersonalFragment personal_fragment;         //个人
    private FragmentManager fragmentManager;

    /**
     * Any fragment may be passed as null; showFragment creates it on the first visit to its tab
     * and keeps it in the field.
     */
    public MainPersenterImp(Context context, HomePageFragment page_fragment, QueryFragment management_fragment,
                            BlackFragment new_fragment, PersonalFragment personal_fragment, FragmentManager fragmentManager) {
        this.context = context;
        this.page_fragment = page_fragment;
        this.management_fragment = management_fragment;
        this.new_fragment = new_fragment;
        this.personal_fragment = personal_fragment;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Index 1 is the home tab (the a views), 2 the query tab (b), 3 the black list (c) and 4 the
     * personal tab (d); each tab has one icon and one label. An index outside 1 to 4 hides every
     * fragment, shows none, and leaves all four tabs in the inactive style.
     */
    public void showFragment(int index, ImageView at_image, TextView at_text,
                             ImageView bt_image, TextView bt_text,
                             ImageView ct_image, TextView ct_text,
                             ImageView dt_image, TextView dt_text) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Hiding first keeps only the selected fragment visible, since the others stay attached to
        // the same container.
        hideFragments(beginTransaction);
        switch (index) {
            case 1:
                if (page_fragment != null) {
                    beginTransaction.show(page_fragment);
                } else {
                    page_fragment = new HomePageFragment();
                    beginTransaction.add(R.id.Fl_frame, page_fragment, HomePageFragment.class.getName());
                }
                break;
            case 2:
                if (management_fragment != null) {
                    beginTransaction.show(management_fragment);
                } else {
                    management_fragment = new QueryFragment();
                    beginTransaction.add(R.id.Fl_frame, management_fragment, QueryFragment.class.getName());
                }
                break;
            case 3:
                if (new_fragment != null) {
                    beginTransaction.show(new_fragment);
                } else {
                    new_fragment = new BlackFragment();
                    beginTransaction.add(R.id.Fl_frame, new_fragment, BlackFragment.class.getName());
                }
                break;
            case 4:
                if (personal_fragment != null) {
                    beginTransaction.show(personal_fragment);
                } else {
                    personal_fragment = new PersonalFragment();
                    beginTransaction.add(R.id.Fl_frame, personal_fragment, PersonalFragment.class.getName());
                }
                break;
        }
        changeIcon(index, at_image, at_text, bt_image, bt_text, ct_image, ct_text, dt_image, dt_text);
        // Commits even if the activity's state was already saved; in that case the tab change may
        // be lost on restore instead of throwing.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Only non-null fragments are hidden, since a tab that was never opened has no instance to put
     * in the transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (page_fragment != null) {
            transaction.hide(page_fragment);
        }
        if (management_fragment != null) {
            transaction.hide(management_fragment);
        }
        if (new_fragment != null) {
            transaction.hide(new_fragment);
        }
        if (personal_fragment != null) {
            transaction.hide(personal_fragment);
        }
    }

    /**
     * 改变图标
     */
    private void changeIcon(int index, ImageView at_image, TextView at_text, ImageView bt_image, TextView bt_text,
                         ImageView ct_image, TextView ct_text, ImageView dt_image, TextView dt_text) {
        // Resetting all tabs first clears the previous highlight; without it the old and new tabs
        // would both stay highlighted.
        recovery(at_image, at_text, bt_image, bt_text, ct_image, ct_text, dt_image, dt_text);
        switch (index) {
            case 1:
                showonclick(at_image, at_text, R.drawable.main_bar_at);
                break;
            case 2:
                showonclick(bt_image, bt_text, R.drawable.main_bar_bt);
                break;
            case 3:
                showonclick(ct_image, ct_text, R.drawable.main_bar_ct);
                break;
            case 4:
                showonclick(dt_image, dt_text, R.drawable.main_bar_dt);
                break;
        }
    }

    /**
     * Puts every tab back to its inactive drawable and the shared inactive text color.
     */
    private void recovery(ImageView at_image, TextView at_text, ImageView bt_image, TextView bt_text,
                          ImageView ct_image, TextView ct_text, ImageView dt_image, TextView dt_text) {
        at_image.setImageResource(R.drawable.main_bar_af);
        at_text.setTextColor(Color.parseColor("#707070"));

        bt_image.setImageResource(R.drawable.main_bar_bf);
        bt_text.setTextColor(Color.parseColor("#707070"));

        ct_image.setImageResource(R.drawable.main_bar_cf);
        ct_text.setTextColor(Color.parseColor("#707070"));

        dt_image.setImageResource(R.drawable.main_bar_df);
        dt_text.setTextColor(Color.parseColor("#707070"));
    }

    /**
     * Applies the given active drawable and the highlight text color to one tab.
     */
    private void showonclick(ImageView image, TextView text, int id) {
        image.setImageResource(id);
        text.setTextColor(Color.parseColor("#2667FF"));
    }


}
