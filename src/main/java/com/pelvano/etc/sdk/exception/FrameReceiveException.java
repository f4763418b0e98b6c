/*
 * Carries an integer code and an optional message, passed unchanged to the CommunicationException
 * constructors.
 */
package com.pelvano.etc.sdk.exception;

/**
 * 设备发送响应以外的错误
 */
public class FrameReceiveException extends CommunicationException {

	private static final long serialVersionUID = 1L;

	public FrameReceiveException(int code) {
		super(code);
	}


	public FrameReceiveException(int code,String message) {
		super(code,message);
	}

}
