package com.valronex.android.mode;

import android.content.Context;
import android.text.TextUtils;

import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.record.MySharedPreferences;

/**
 * The login token the server hands out in the reply header "token"; MyRequst sends it back on
 * every request.
 */
public class TokenBean {

    /**
     * Keeps the token; a reply without one (null or empty) leaves the saved token as it is.
     */
    public static void savaTokenBean(Context context, String token) {
        if (!TextUtils.isEmpty(token)) {
            // The same name serves as both file and key. Once saved, the token is replaced only by
            // another non-empty one, and nothing in this class clears it.
            MySharedPreferences.Writ(context, Atteribute.TOKENBEAN, Atteribute.TOKENBEAN, token);
        }
    }

    /**
     * The saved token, "" when there is none.
     */
    public static String getToken(Context context) {
        return MySharedPreferences.Read(context, Atteribute.TOKENBEAN, Atteribute.TOKENBEAN);
    }
}
