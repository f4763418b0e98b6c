package com.valronex.android.ui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvano.etc.sdk.YimiEtcSdk;
import com.pelvano.etc.sdk.model.Result;

public class MainActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //打开设备
        Result openResult = YimiEtcSdk.Api().open();

        // Each call is logged; only the transfer below is skipped when opening the device fails.
        Log.e("open","message:"+openResult.getMsg()+"code:"+openResult.getCode()+"data:"+openResult.getData());

        Result rsuInfoResult = YimiEtcSdk.Api().rsuInfo();

        Log.e("rsuInfo","message:"+rsuInfoResult.getMsg()+"code:"+rsuInfoResult.getCode()+"data:"+rsuInfoResult.getData());


        Result balanceResult = YimiEtcSdk.Api().balance();

        Log.e("balance","message:"+balanceResult.getMsg()+"code:"+balanceResult.getCode()+"data:"+balanceResult.getData());



        Result plateResult = YimiEtcSdk.Api().vehiclePlate();

        Log.e("vehiclePlate","message:"+plateResult.getMsg()+"code:"+plateResult.getCode()+"data:"+plateResult.getData());



        // Issued after the balance and plate reads and before close, while the device is open;
        // once per opening, so a recreated screen (e.g. on rotation) charges no second time.
        if (savedInstanceState == null && openResult.getCode() == 0) {
            Result transfer = YimiEtcSdk.Api().transfer(100L);

            Log.e("transfer","message:"+transfer.getMsg()+"code:"+transfer.getCode());
        }



        // Closed last so every call above runs against the opened device.
        Result closeResult = YimiEtcSdk.Api().close();

        Log.e("close","message:"+closeResult.getMsg()+"code:"+closeResult.getCode()+"data:"+closeResult.getData());
    }
}
