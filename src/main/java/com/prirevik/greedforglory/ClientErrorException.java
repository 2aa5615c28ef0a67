/*
 * Unchecked exception carrying an ErrorCode and an integer code, which is -1 when only the type is
 * given.
 */
package com.prirevik.greedforglory;

import com.prirevik.greedforglory.errors.ErrorCode;

public class ClientErrorException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	private final ErrorCode errorType;
	/**
	 * Also returned by getAmount; -1 means no value was supplied.
	 */
	private final int code;
	public ClientErrorException (ErrorCode errorType) {
		this.errorType = errorType;
		this.code = -1;
	}
	
	public ClientErrorException (ErrorCode errorType, int code) {
		this.errorType = errorType;
		this.code = code;
	}
	@Override
	public String toString ()
	{
		// Only the error type appears in the text; the code is left out.
		return "ClientErrorCodeException : " + this.errorType.toString();
	}
	
	public ErrorCode getErrorType() {
		return errorType;
	}
	
	public int getCode() {
		return this.code;
	}
	
	// The names GameplayScreen.handleEvent reads these by.
	public ErrorCode getType() {
		return errorType;
	}

	/** The missing amount of an NOT_ENOUGH_* error. */
	public int getAmount() {
		return code;
	}
}
