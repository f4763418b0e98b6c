/*
 * Loads the url extra with Glide. When a urlList extra is present, it writes the matching photo's
 * 1-based position and the list size into tv_index.
 */
package com.valronex.android.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valronex.android.R;
import com.valronex.android.mode.record.LeavParkBean;

import java.util.List;

/**
 * Full-screen picture: the image at extra "url"; with the record's photos in "urlList" it also
 * shows which of them it is.
 */
public class Picture_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.iv_picture));
        List<LeavParkBean.CarImageListBean> urlList =
                (List<LeavParkBean.CarImageListBean>) getIntent().getSerializableExtra("urlList");
        if (urlList != null) {
            for (int i = 0; i < urlList.size(); i++) {
                // Matches by imageUrl. With duplicates the last match wins: url at indices 0 and 2
                // of 3 shows "3/3". No match leaves tv_index as it is.
                if (urlList.get(i).imageUrl != null && urlList.get(i).imageUrl.equals(url)) {
                    ((TextView) findViewById(R.id.tv_index)).setText((i + 1) + "/" + urlList.size());
                }
            }
        }
    }
}
