package com.valronex.android.mode;

import android.content.Context;

import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.tools.record.MySharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user, kept as the JSON text of the login reply's data.
 */
public class UserBean {
    /**
     * Preferences file and key of the saved user.
     */
    public static final String USERINFO = "USERINFO";

    private String uid;
    private List<ParksBean> parks;

    public static void savaUserInfo(Context context, String json) {
        // Stores the text exactly as given. Text that later fails to parse reads back as no user.
        MySharedPreferences.Writ(context, USERINFO, USERINFO, json);
    }

    /**
     * The saved user, null when none is saved.
     */
    public static UserBean getUserInfo(Context context) {
        // Parsed again on every call, so each call returns a new object. Changes to it are not
        // saved unless savaUserInfo is called.
        return new HttpJsonBean<>(MySharedPreferences.Read(context, USERINFO, USERINFO), UserBean.class).getBean();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The parks the user works in; an empty list when there are none.
     */
    public List<ParksBean> getParks() {
        // When none is set, this is a new empty list each call. Adding to it stores nothing.
        return parks == null ? new ArrayList<ParksBean>() : parks;
    }

    public void setParks(List<ParksBean> parks) {
        this.parks = parks;
    }

    /**
     * A park: its id, name and picture.
     */
    public static class ParksBean {
        private String pid;
        private String pname;
        private String img;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
