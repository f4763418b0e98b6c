/*
 * Uploads an image file as Base64 text, together with a key built from the user id and the current
 * time. UpLoadImage shows the inherited progress dialog and builds the request map from createKey
 * and imageToBase64. It then reports the parsed UpLoadBean, or a failure, to UpLoadFilePresenter.
 */
package com.valronex.android.ui.presenter.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.utils.TimeUtils;
import com.valronex.android.http.HttpBean;
import com.valronex.android.http.HttpInterface;
import com.valronex.android.http.HttpJsonBean;
import com.valronex.android.http.Httpask;
import com.valronex.android.mode.UserBean;
import com.valronex.android.tools.Loading;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class UpLoadFileImp extends Loading {

    private Context context;
    private Httpask httpask;
    private UpLoadFilePresenter upLoadFilePresenter;

    public UpLoadFileImp(Context context, UpLoadFilePresenter upLoadFilePresenter) {
        super(context);
        this.context = context;
        this.httpask = new Httpask(context);
        this.upLoadFilePresenter = upLoadFilePresenter;
    }

    public void UpLoadImage(String path) {
        myProgressDialog.setMessage("正在上传中");
        myProgressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", createKey());
        map.put("file", imageToBase64(path));
        httpask.UpLoadImage(map, new HttpInterface() {
            @Override
            public void ok(String json, HttpBean bean) {
                myProgressDialog.dismiss();
                // The dialog is closed before parsing, so it goes away whether or not parsing
                // works; a null bean is reported through fail with code -1.
                HttpJsonBean<UpLoadBean> httpJsonBean = new HttpJsonBean<>(bean.getData(), UpLoadBean.class);
                if (httpJsonBean.getBean() != null) {
                    upLoadFilePresenter.success(bean.getCode(), httpJsonBean.getBean());
                } else {
                    upLoadFilePresenter.fail(-1, "数据解析失败");
                }
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                myProgressDialog.dismiss();
                // Failures reach the presenter with code -1 rather than the code passed to error.
                upLoadFilePresenter.fail(-1, msg);
            }
        });
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public static String imageToBase64(String path) {
        // Returns null for a null or empty path. It also returns null when opening or reading the
        // file throws, since result is set only after the encode step.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        // The whole file is read into one buffer sized by available(), then encoded in a single
        // call.
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not the read succeeded; an error on close
            // is only printed.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Joins the user id and the current time in milliseconds with an underscore; for example, uid
     * 42 at 5000 ms gives "42_5000".
     */
    public String createKey() {
        return UserBean.getUserInfo(context).getUid() + "_" + TimeUtils.getCurTimeMills();
    }

    public interface UpLoadFilePresenter {
        void success(int code, UpLoadBean upLoadBean);

        void fail(int code, String msg);
    }

}
