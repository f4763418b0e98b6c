package com.valronex.android.tools.record;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * describe: 读取本地数据工具类
 */

public class ReadData {

    /**
     * 读取assets 文件下面的文件数据
     */
    public static String initMetaData(Context context){
        String filename = "meta.json";
        // The reader decodes the stream as a whole, so a multi-byte UTF-8 character split across a
        // 1024-byte read stays whole.
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(filename);
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            int len = -1;
            char[] buf = new char[1024];
            while ((len = reader.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            is.close();

            // On an IOException the text read so far is returned, empty if the file could not be
            // opened.
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
