// Stand-in for the cloud plate-recognition service: reads back the plate that the camera stand-in
// (com.yuyh.library.imgsel.CameraActivity) draws into the photo as a QR code.
package stubs.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class PlateRecognizer {

    /**
     * Answers {"words_result":{"number":"<plate>"}} for a photo carrying a plate, and a plain
     * error text (not that JSON) for a photo that can't be read or shows no plate. Blocking: call
     * it off the main thread.
     */
    public static String recognize(String imagePath) {
        Bitmap photo = null;
        if (imagePath != null) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(imagePath))) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
        }
        if (photo == null) {
            return "图片读取失败";
        }
        String plate = readQrCode(photo);
        if (plate == null || plate.trim().isEmpty()) {
            return "未识别到车牌";
        }
        JSONObject number = new JSONObject();
        number.put("number", plate.trim());
        JSONObject answer = new JSONObject();
        answer.put("words_result", number);
        return answer.toJSONString();
    }

    private static String readQrCode(Bitmap photo) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] pixels = new int[w * h];
        photo.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // The local-threshold binarizer suits sharp photos, the global one small or soft ones.
        BinaryBitmap[] tries = {new BinaryBitmap(new HybridBinarizer(source)),
                new BinaryBitmap(new GlobalHistogramBinarizer(source))};
        for (BinaryBitmap bitmap : tries) {
            try {
                return new QRCodeReader().decode(bitmap, hints).getText();
            } catch (ReaderException e) {
                // try the next binarizer
            }
        }
        return null;
    }
}
