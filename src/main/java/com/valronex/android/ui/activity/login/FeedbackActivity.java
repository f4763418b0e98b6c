package com.valronex.android.ui.activity.login;

import android.os.Bundle;

import com.valronex.android.R;
import com.valronex.android.base.TitleBackActivity;

/**
 * 用户反馈: the screen behind the home tab's feedback button; the app has no feedback request.
 */
public class FeedbackActivity extends TitleBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and title only; nothing is read or sent from this screen.
        setContentView(R.layout.activity_feedback);
        setBack();
        setTitle("用户反馈");
    }
}
