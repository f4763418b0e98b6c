// Stand-in for the yuyh image selector's camera (a device): the plate standing in front of the
// camera is typed in, and the shutter writes a JPEG photo that carries it as a QR code.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Views: a vertical LinearLayout with a TextView, the plate EditText android.R.id.edit and the
 * shutter Button android.R.id.button1. The photo is a 960 x 720 JPEG in the cache dir: a plain
 * grey scene with the plate (UTF-8) as a QR code of large modules in the middle, or no code when
 * the plate is empty. RESULT_OK with extra "result" = the photo's path.
 */
public class CameraActivity extends Activity {

    private static final int WIDTH = 960;
    private static final int HEIGHT = 720;

    private EditText plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView label = new TextView(this);
        label.setText("镜头前的车牌");
        root.addView(label);

        plate = new EditText(this);
        plate.setId(android.R.id.edit);
        plate.setSingleLine(true);
        root.addView(plate);

        Button shutter = new Button(this);
        shutter.setId(android.R.id.button1);
        shutter.setText("拍照");
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        root.addView(shutter);

        setContentView(root);
    }

    private void takePicture() {
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Bitmap photo = shoot(plate.getText().toString().trim());
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("result", file.getAbsolutePath()));
        finish();
    }

    private static Bitmap shoot(String text) {
        Bitmap photo = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(200, 200, 200));
        if (text.isEmpty()) {
            return photo;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 4);
        BitMatrix matrix;
        try {
            // Size 0 gives one pixel a module; the modules are scaled up below.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException e) {
            return photo;
        }
        int module = Math.max(1, HEIGHT * 3 / 4 / matrix.getWidth());
        int left = (WIDTH - module * matrix.getWidth()) / 2;
        int top = (HEIGHT - module * matrix.getHeight()) / 2;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + module * matrix.getWidth(), top + module * matrix.getHeight(), paint);
        paint.setColor(Color.BLACK);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    canvas.drawRect(left + x * module, top + y * module, left + (x + 1) * module, top + (y + 1) * module, paint);
                }
            }
        }
        return photo;
    }
}
