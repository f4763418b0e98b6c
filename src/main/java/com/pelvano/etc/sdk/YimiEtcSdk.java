package com.pelvano.etc.sdk;

import com.pelvano.etc.sdk.rsu.impl.EtcApiImpl;

/**
 * ETC SDK 入口。
 */
public class YimiEtcSdk {

    /**
     * Created on the first call to Api() and reused afterwards; creation takes no lock.
     */
    private static EtcApi ins;

    /** 返回全局共享的 {@link EtcApi} 实例。 */
    public static EtcApi Api() {
        if (ins == null) {
            ins = new EtcApiImpl();
        }
        return ins;
    }
}
