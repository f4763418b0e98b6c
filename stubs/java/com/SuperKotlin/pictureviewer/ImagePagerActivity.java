// Stand-in for the picture viewer's ImagePagerActivity (com.SuperKotlin.pictureviewer): images in a pager, by Glide.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** One page per image of the config, opened at its position; the activity must be in the manifest. */
public class ImagePagerActivity extends Activity {
    private static final String EXTRA_CONFIG = "pictureConfig";
    private PictureConfig config;
    private TextView number;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class).putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) config = new PictureConfig.Builder().build();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.listData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final String url = config.listData.get(position);
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (config.placeHolder != 0) {
                    Glide.with(ImagePagerActivity.this).load(url).placeholder(config.placeHolder).into(image);
                } else {
                    Glide.with(ImagePagerActivity.this).load(url).into(image);
                }
                if (config.needDownload) {
                    image.setOnLongClickListener(v -> {
                        save(url);
                        return true;
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        root.addView(pager);
        number = new TextView(this);
        number.setTextColor(Color.WHITE);
        number.setTextSize(16);
        number.setVisibility(config.isShowNumber ? View.VISIBLE : View.GONE);
        root.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        int position = Math.max(0, Math.min(config.position, config.listData.size() - 1));
        pager.setCurrentItem(position, false);
        showNumber(position);
    }

    private void showNumber(int position) {
        number.setText((position + 1) + "/" + config.listData.size());
    }

    /** Copies the image into the download folder under the app's files, off the main thread. */
    private void save(final String url) {
        final Context app = getApplicationContext();
        new Thread(() -> {
            String message;
            try {
                File source = Glide.with(app).asFile().load(url).submit().get();
                File base = app.getExternalFilesDir(null);
                File dir = new File(base != null ? base : app.getFilesDir(), config.downloadPath);
                dir.mkdirs();
                String name = Uri.parse(url).getLastPathSegment();
                File target = new File(dir, name == null || name.isEmpty() ? System.currentTimeMillis() + ".jpg" : name);
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
                message = "图片已保存到" + target.getAbsolutePath();
            } catch (Exception e) {
                message = "图片保存失败";
            }
            final String text = message;
            runOnUiThread(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
