package com.valronex.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valronex.android.R;

/**
 * Base of the screens with the shared title bar (layout_title_bar): back area lay_left, title tv_title.
 */
public class TitleBackActivity extends AppCompatActivity {

    protected ProgressDialog myProgressDialog;
    // Result set on back when initBack asked for one; null means a plain back.
    private Integer backResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before subclasses continue their onCreate, so it is ready right after
        // super.onCreate.
        myProgressDialog = new ProgressDialog(this);
    }

    // The title-bar back area closes the screen like the system back.
    public void setBack() {
        // Call after setContentView: lay_left is looked up in the current layout, and when it is
        // missing findViewById returns null.
        findViewById(R.id.lay_left).setOnClickListener(v -> onBackPressed());
    }

    /**
     * This overloads Activity.setTitle. A String argument sets tv_title in the title bar, not the
     * window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    // With flag set, both backs return resultCode to the caller before finishing.
    public void initBack(int resultCode, boolean flag) {
        backResult = flag ? resultCode : null;
        setBack();
    }

    @Override
    public void onBackPressed() {
        if (backResult != null) {
            // Must come before super, which finishes the activity. The result is delivered with
            // that finish.
            setResult(backResult);
        }
        super.onBackPressed();
    }

    public void imageCircularGlide(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the loaded image to a circle before it is shown.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
