/*
 * Declares the ETC operations, all returning a Result except test: config, open and close, reads
 * of OBU, vehicle, balance and RSU data, and transfer.
 */
package com.pelvano.etc.sdk;

import com.pelvano.etc.sdk.model.Config;
import com.pelvano.etc.sdk.model.Result;

/**
 * ETC 对外 API。
 */
public interface EtcApi {

    Result config(Config config);

    Result close();

    Result open();

    Result obuInfo();

    Result vehiclePlate();

    Result vehicleInfo();

    Result balance();

    Result transfer(long amountFen);

    Result rsuInfo();

    void test();
}
