/*
 * Logs in, taps the home tab's feedback button and identifies the screen that opens by its title
 * text.
 */
package com.valronex.android.ui.activity.login;

import static org.junit.Assert.assertEquals;

import com.valronex.android.AppTest;
import com.valronex.android.R;
import com.valronex.android.ui.MainTabActivity;

import org.junit.Test;

/** The home tab's feedback button opens the feedback screen. */
public class FeedbackActivityTest extends AppTest {

    @Test
    public void feedbackButtonOpensTheFeedbackScreen() {
        MainTabActivity tab = login();
        click(tab, R.id.tv_btnFeedback);
        FeedbackActivity f = next(FeedbackActivity.class);
        assertEquals("用户反馈", text(f, R.id.tv_title));
    }
}
