// Stand-in for the yuyh image selector's entry point: opens the camera stand-in (CameraActivity).
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** The photo's path comes back to requestCode as extra "result". */
    public void toCameraActivity(Activity activity, ISCameraConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("config", config), requestCode);
    }

    public void toCameraActivity(Fragment fragment, ISCameraConfig config, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CameraActivity.class).putExtra("config", config), requestCode);
    }

    /** The gallery is the camera stand-in too: one photo, its path as extra "result". */
    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class).putExtra("config", config), requestCode);
    }
}
