package com.valronex.android.tools.record;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * describe: 读取本地数据工具类
 */

public class ReadData {

    /**
     * 读取assets 文件下面的文件数据
     */
    public static String initMetaData(Context context){
        String filename = "meta.json";
        // Chunks are decoded one by one, so a multi-byte UTF-8 character split across a 1024-byte
        // boundary is garbled.
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(filename);
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "UTF-8"));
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
