/*
 * Carries an int code from ErrorCodes together with a detail string, which is also passed up as
 * the exception message.
 */
package com.veltefen.sdk;

public class EidCardException extends Exception {

	private int errorCode = 0;
	private String errorDetail = "";
	
	public EidCardException(int errorCode, String errorDetail){
		super(errorDetail);
		this.errorCode = errorCode;
		this.errorDetail = errorDetail;
	}
	
	public EidCardException(int errorCode, String errorDetail, Throwable cause){
		super(errorDetail, cause);
		this.errorCode = errorCode;
		this.errorDetail = errorDetail;
	}
	
	// 获取错误码
	public int getErrorCode(){
		return errorCode;
	}
	
	// 获取错误详细信息
	public String getErrorDetail(){
		return errorDetail;
	}
}
