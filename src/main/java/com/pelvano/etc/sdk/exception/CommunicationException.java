/*
 * Checked exception for reader or PSAM service errors; the one-argument constructor builds its
 * message by appending the code.
 */
package com.pelvano.etc.sdk.exception;

/**
 * 与读卡器或PSAM服务通信时的错误，带错误码
 */
public class CommunicationException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommunicationException(int code) {
		this(code, "通信错误:" + code);
	}

	public CommunicationException(int code, String message) {
		super(message);
	}

}
