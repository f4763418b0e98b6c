package com.valronex.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab and list fragments: a progress dialog and the empty-list view switch.
 */
public class BaseFragment extends Fragment {

    protected ProgressDialog myProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new dialog on each attach, bound to that context; null until the fragment is first
        // attached.
        myProgressDialog = new ProgressDialog(context);
    }

    // The empty view shows only while the list has no rows.
    public void setEmptyView(View emptyView, int size) {
        emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
    }
}
