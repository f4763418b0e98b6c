package com.valronex.android.tools.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * describe: SharedPreferences工具类
 */

public class MySharedPreferences {
    /**
     * describe:  存储String  数据
     * @param context
     * @param Message // 名字
     * @param strings     // 数据名称
     * @param strings1       // 对应的数据
     */
    public static void Writ(Context context, String Message, String strings,String strings1) {
        // Message names the preferences file and strings the key inside it.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Message, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(strings, strings1);
        // commit writes synchronously on the calling thread and returns only after the disk write.
        editor.commit();
    }

    /**
     * describe:  存储int 数据
     * @param context
     * @param Message
     * @param strings
     * @param strings1
     */
    public static void WritInt(Context context, String Message, String strings,int strings1) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Message, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(strings, strings1);
        editor.commit();
    }

    /**
     * describe:  存储Boolean数据
     * @param context
     * @param Message
     * @param strings
     * @param strings1
     */
    public static void WritBoolean(Context context, String Message, String strings,boolean strings1) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Message, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(strings, strings1);
        editor.commit();
    }

    /**
     * describe:  读取String 数据
     * @param context   上下文
     * @param Message   名字
     * @param strings   名称
     * @return
     */
    public static String Read(Context context, String Message, String strings) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Message, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A missing key reads as an empty string, so it cannot be told apart from a stored "".
        return sharedPreferences.getString(strings, "");
    }

    /**
     * describe:  读取int 数据
     * @param context
     * @param Message
     * @param strings
     * @return
     */
    public static int ReadInt(Context context, String Message, String strings) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Message, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A missing key reads as 0.
        return sharedPreferences.getInt(strings, 0);
    }

    /**
     * describe:  读取Boolean数据
     * @param context
     * @param Message
     * @param strings
     * @return
     */
    public static boolean ReadBoolean(Context context, String Message, String strings) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Message, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A missing key reads as false.
        return sharedPreferences.getBoolean(strings, false);
    }

    /**
     * describe:  删除  数据
     * @param context   上下文
     * @param Message   名字
     */
    public static void DeleteInfo(Context context, String Message) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Message, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // This removes every key of that file.
        editor.clear();
        editor.commit();
    }


}
