package com.valronex.android.tools.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubs.ocr.PlateRecognizer;

/**
 * Licence-plate recognition of a photo: runs off the main thread and answers on it with the
 * recogniser's text ({"words_result":{"number":"<plate>"}} when a plate was read).
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recLicensePlate(Context context, final String path, final ServiceListener listener) {
        // The listener always runs on the main thread, whatever thread the caller is on.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = PlateRecognizer.recognize(path);
                } catch (Exception e) {
                    // A failure also arrives through onResult, as text starting with 识别失败：, not
                    // JSON. Parsers must allow for it.
                    answer = "识别失败：" + e.getMessage();
                }
                final String result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }
}
