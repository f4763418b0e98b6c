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
     * @param name // 名字
     * @param key     // 数据名称
     * @param value       // 对应的数据
     */
    public static void Writ(Context context, String name, String key,String value) {
        // name is the preferences file and key the entry inside it.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread and returns only after the disk write.
        editor.commit();
    }

    /**
     * describe:  存储int 数据
     * @param context
     * @param name
     * @param key
     * @param value
     */
    public static void WritInt(Context context, String name, String key,int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * describe:  存储Boolean数据
     * @param context
     * @param name
     * @param key
     * @param value
     */
    public static void WritBoolean(Context context, String name, String key,boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * describe:  读取String 数据
     * @param context   上下文
     * @param name   名字
     * @param key   名称
     * @return
     */
    public static String Read(Context context, String name, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, so it cannot be told apart from a stored "".
        return sharedPreferences.getString(key, "");
    }

    /**
     * describe:  读取int 数据
     * @param context
     * @param name
     * @param key
     * @return
     */
    public static int ReadInt(Context context, String name, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        // A missing key reads as 0.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * describe:  读取Boolean数据
     * @param context
     * @param name
     * @param key
     * @return
     */
    public static boolean ReadBoolean(Context context, String name, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * describe:  删除  数据
     * @param context   上下文
     * @param name   名字
     */
    public static void DeleteInfo(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // This removes every key of that file.
        editor.clear();
        editor.commit();
    }


}
