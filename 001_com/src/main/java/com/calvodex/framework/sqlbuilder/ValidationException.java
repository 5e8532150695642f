/*
 * Checked exception with an optional integer error code, which is -1 unless the two-argument
 * constructor sets it; CommonAPIExecutor turns this code into a message key string.
 */
package com.calvodex.framework.sqlbuilder;

public class ValidationException extends Exception
{
	private int errorCode=-1;

	public ValidationException()
	{
	}

	public ValidationException(String msg)
	{
		super(msg);
	}

	public ValidationException(String msg,int errorCode)
	{
		super(msg);
		this.errorCode=errorCode;
	}
	
	
	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

}
