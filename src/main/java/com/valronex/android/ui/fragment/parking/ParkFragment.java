/*
 * A floor page fragment that only inflates fragment_park; newInstance attaches the caller's
 * arguments to it.
 */
package com.valronex.android.ui.fragment.parking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronex.android.R;
import com.valronex.android.base.BaseFragment;

/**
 * One floor page of ParkingActivity (arguments: int "ordertype"); its list has no request behind it.
 */
public class ParkFragment extends BaseFragment {

    /**
     * Arguments go through setArguments, not a constructor, so the system can restore them when it
     * recreates the fragment.
     */
    public static ParkFragment newInstance(Bundle args) {
        ParkFragment fragment = new ParkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_park, null);
        // A clickable root consumes touches, so taps on empty parts of this page do not fall
        // through to views beneath it.
        rootView.setClickable(true);
        return rootView;
    }
}
