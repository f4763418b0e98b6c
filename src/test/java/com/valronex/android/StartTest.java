/*
 * Launches whatever activity the package manager names as the app's launcher, gathers the texts on
 * its window and prints them under the activity's simple name, then draws the decor view into a
 * bitmap saved as a PNG. The assertions require that launcher to be the password login screen,
 * with the phone and password fields shown and the three prompt and button texts present.
 */
package com.valronex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valronex.android.ui.activity.login.PassWordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The start (README): launches the manifest's launcher activity with the stand-ins up, prints the
 * texts on its screen and writes a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void startShowsLoginScreenWithPhoneAndPassword() throws Exception {
        // The launcher comes from the manifest, and its class is loaded by name, so changing the
        // launcher in the manifest changes what this test starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity a = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        View root = a.getWindow().getDecorView();
        List<String> shown = texts(root);
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        for (String s : shown) System.out.println(s);

        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // folder does not exist.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());

        assertEquals(PassWordActivity.class, a.getClass());
        assertTrue(a.findViewById(R.id.et_phone).isShown());
        assertTrue(a.findViewById(R.id.et_password).isShown());
        // containsAll ignores order and extra texts, but each string must equal one collected text
        // exactly.
        assertTrue(shown.containsAll(Arrays.asList("请输入手机号", "请输入密码", "登录")));
    }
}
