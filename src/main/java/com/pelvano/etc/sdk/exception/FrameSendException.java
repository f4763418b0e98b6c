/*
 * Carries an integer code and an optional message, passed unchanged to the CommunicationException
 * constructors.
 */
package com.pelvano.etc.sdk.exception;

/**
 * 发送指令响应以外的错误
 */
public class FrameSendException extends CommunicationException {

	private static final long serialVersionUID = 1L;

	public FrameSendException(int code) {
		super(code);
	}


	public FrameSendException(int code,String message) {
		super(code,message);
	}

}
