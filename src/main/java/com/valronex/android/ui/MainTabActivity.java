/*
 * Hosts four tabs whose fragments and tab-bar state are handled by MainPersenterImp. The activity
 * only wires the tab views and forwards the chosen index. onCreate hands the presenter whatever
 * tab fragments the FragmentManager already holds, then shows tab 1. onClick maps each tab
 * container to an index from 1 to 4.
 */
package com.valronex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.valronex.android.R;
import com.valronex.android.ui.fragment.home.HomePageFragment;
import com.valronex.android.ui.fragment.management.QueryFragment;
import com.valronex.android.ui.fragment.news.BlackFragment;
import com.valronex.android.ui.fragment.personal.PersonalFragment;
import com.valronex.android.ui.presenter.MainPersenterImp;

/**
 * The tab host: home, vehicle query, blacklist and charge statistics in Fl_frame, opening on home.
 * Results of the screens that the tabs start go back to the fragments through super.
 */
public class MainTabActivity extends AppCompatActivity implements View.OnClickListener {
    private MainPersenterImp mainPersenterImp;
    private ImageView iv_tab1, iv_tab2, iv_tab3, iv_tab4;
    /**
     * Icon and label of each tab, passed in pairs to the presenter on every switch.
     */
    private TextView tv_tab1, tv_tab2, tv_tab3, tv_tab4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        iv_tab1 = findViewById(R.id.iv_tab1);
        iv_tab2 = findViewById(R.id.iv_tab2);
        iv_tab3 = findViewById(R.id.iv_tab3);
        iv_tab4 = findViewById(R.id.iv_tab4);
        tv_tab1 = findViewById(R.id.tv_tab1);
        tv_tab2 = findViewById(R.id.tv_tab2);
        tv_tab3 = findViewById(R.id.tv_tab3);
        tv_tab4 = findViewById(R.id.tv_tab4);
        findViewById(R.id.ly_tab1).setOnClickListener(this);
        findViewById(R.id.ly_tab2).setOnClickListener(this);
        findViewById(R.id.ly_tab3).setOnClickListener(this);
        findViewById(R.id.ly_tab4).setOnClickListener(this);
        // After a restore the manager already holds the tabs' fragments, found by their class-name tags.
        FragmentManager fm = getSupportFragmentManager();
        // On a first start each lookup returns null, as no fragment has been added yet, and the
        // presenter receives those nulls together with the manager.
        mainPersenterImp = new MainPersenterImp(this,
                (HomePageFragment) fm.findFragmentByTag(HomePageFragment.class.getName()),
                (QueryFragment) fm.findFragmentByTag(QueryFragment.class.getName()),
                (BlackFragment) fm.findFragmentByTag(BlackFragment.class.getName()),
                (PersonalFragment) fm.findFragmentByTag(PersonalFragment.class.getName()), fm);
        // Tab 1 is shown on every create, including after a restore.
        showFragment(1);
    }

    @Override
    public void onClick(View v) {
        // Indexes are 1-based and match the tab number in the ids. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.ly_tab1:
                showFragment(1);
                break;
            case R.id.ly_tab2:
                showFragment(2);
                break;
            case R.id.ly_tab3:
                showFragment(3);
                break;
            case R.id.ly_tab4:
                showFragment(4);
                break;
        }
    }

    private void showFragment(int index) {
        // All eight views are passed in tab order, icon before label.
        mainPersenterImp.showFragment(index, iv_tab1, tv_tab1, iv_tab2, tv_tab2, iv_tab3, tv_tab3, iv_tab4, tv_tab4);
    }
}
