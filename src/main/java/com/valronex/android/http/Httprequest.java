/*
 * Sends HTTP requests through MyRequst and turns every outcome into exactly one kind of handling:
 * success bodies go to successs, transport errors go to HttpInterface.error with code -1. successs
 * saves the response's token header, parses the body into an HttpBean, and routes on its code: 200
 * calls ok, -1001 clears the login flag and reopens the login screen, anything else calls error.
 * Form POSTs send their failed responses through successs too, while JSON POSTs and GETs report
 * them with the HTTP status and raw body.
 */
package com.valronex.android.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valronex.android.ApplicationI;
import com.valronex.android.mode.TokenBean;
import com.valronex.android.tools.Atteribute;
import com.valronex.android.tools.record.MySharedPreferences;
import com.valronex.android.ui.activity.login.PassWordActivity;
import com.lzy.okgo.adapter.Call;

import java.io.IOException;
import java.util.HashMap;

public class Httprequest {
    private static final boolean DEBUG = true;
    /**
     * Code passed to error when the body cannot be parsed into an HttpBean, so callers can tell it
     * apart from server codes and the -1 used for network errors.
     */
    public static final int JIE_XI_ERROR_CODE = -100;
    private static String TAG = Httprequest.class.getSimpleName();


    /**
     * Used as the Context for every request and cast to Activity in successs on code -1001, so a
     * non-Activity Context would throw there.
     */
    public  Context context;
    public Httprequest(Context context){
        this.context=context;
    }


    // 用于发送Post请求
    public <T> void loadDataPost(String url, HashMap<String, String> temp, final HttpInterface httpInterface) {
        // temp must not be null, because its keys are logged before the request is built. Only the
        // keys: the values hold the password on login.
        Log.d(TAG,"doPost()=》url:" + url + ",\n请求参数:" +temp.keySet());
        // Form fields come straight from temp; each callback below ends in one call on
        // httpInterface, except the -1001 case that restarts at login.
        new MyRequst("POST",url).writeForm(temp).fire(context, new MyCallback(){
            @Override
            public void onSuccess(MyResponse response) throws Exception {

                successs(response, httpInterface);

            }

            // This has no @Override and is never called; network failures reach onError.
            public void onFailure(Call call, IOException e) {
                Log.e(TAG,"onFailure");
               httpInterface.error(-1,"");

            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                httpInterface.error(-1,"网络连接失败，请检查网络!!!");
                Log.e(TAG,"onError");

            }

            @Override
            public void onFail(MyResponse response) throws Exception {
                super.onFail(response);
                // Failed responses are treated exactly like successful ones: their body is parsed
                // and its code decides between ok and error.
                successs(response, httpInterface);

            }


        });
    }
/**json*/
public <T> void doPostJson(Object temp, String url, final HttpInterface httpInterface) {
    // Unlike loadDataPost, the whole object is serialized for the log, values included.
    Log.d(TAG, "doPostJson()=》url:" + url + ",\n请求参数:" + JSON.toJSONString(temp));
    new MyRequst("POST",url)
            .writeJson(temp)
            .fire(context, new MyCallback(){
                @Override
                public void onSuccess(MyResponse response) throws Exception {
                    successs(response, httpInterface);
                }
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    httpInterface.error(-1,"网络连接失败，请检查网络!!!");
                    Log.e(TAG,"onError");
                }
                @Override
                public void onFail(MyResponse response) throws Exception {
                    super.onFail(response);
                    Log.e(TAG,"onFail");
                    if (response==null){
                        Log.e(TAG,"onFailresponse");
                    }
                    // Here the HTTP status code and raw body go to error directly, without parsing
                    // the body for a code.
                    httpInterface.error(response.getStatusCode(),response.getString());
                    Log.e(TAG,"错误码:"+response.getStatusCode()+"\n错误信息:"+response.getString());

                }
            });
}

    /**
     * No parameter map: anything the server needs must already be in the url.
     */
    public <T> void loadDataGet(String url,final HttpInterface httpInterface){

        Log.d(TAG,"doGet()=》url:" + url);
        new MyRequst("GET",url).fire(context, new MyCallback(){
            @Override
            public void onSuccess(MyResponse response) throws Exception {
                successs(response, httpInterface);
            }

            public void onFailure(Call call, IOException e) {
                Log.e(TAG,"onFailure");
                httpInterface.error(-1,"");

            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                httpInterface.error(-1,"网络连接失败，请检查网络!!!");
                Log.e(TAG,"onError");

            }

            @Override
            public void onFail(MyResponse response) throws Exception {
                super.onFail(response);
                Log.e(TAG,"onFail");
                Log.e(TAG,"错误码:"+response.getStatusCode()+"\n错误信息:"+response.getString());
                httpInterface.error(response.getStatusCode(),response.getString());

            }


        });


    }

    private void successs(MyResponse response, HttpInterface hi) throws IOException {
        String content = response.getString();
        // Runs before parsing, so the token header is saved from every response that reaches here,
        // whatever its code.
        TokenBean.savaTokenBean(ApplicationI.getInstance(),response.getHeader("token"));
        Log.d(TAG,"response!====>"+content);
        Log.d(TAG,"response!====>"+response.getStatusCode());
        // A null bean means the body could not be parsed, which is reported with
        // JIE_XI_ERROR_CODE.
        HttpBean httpBean =new HttpJsonBean<HttpBean>(content, HttpBean.class).getBean();

        if(httpBean==null){
            hi.error(JIE_XI_ERROR_CODE,"数据解析错误：");
        }else {
            // For example, a body whose code parses to 500 with msg "x" skips both branches above
            // and calls error(500, "x").
            if (httpBean.getCode() == 200) {
                hi.ok(content,httpBean);
            } else if (httpBean.getCode() == -1001) {
                // 登录失效：清除登录状态并回到登录页
                MySharedPreferences.DeleteInfo(ApplicationI.getInstance(), Atteribute.ISLOGIN);
                // On the login screen itself the expiry is shown as an ordinary error; elsewhere
                // the app exits and the login screen starts in a new task, and hi receives no
                // callback.
                if (((Activity) context).getClass().getSimpleName().equals("PassWordActivity")) {
                    hi.error(httpBean.getCode(), httpBean.getMsg());
                } else {
                    ApplicationI.getInstance().exit();
                    ApplicationI.getInstance().startActivity(new Intent(ApplicationI.getInstance(), PassWordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            else {
                hi.error(httpBean.getCode(), httpBean.getMsg());
            }
        }
    }

}
