/*
 * Exception carrying a numeric code from 6001 to 6009 and the matching resource-bundle key. A
 * static map from code to key is filled once, on the first construction, and setting a code looks
 * up its key there. Unknown codes keep the previous key, so new IntegrationException(1234) reports
 * code 1234 with the 6001 key.
 */
package com.calvodex.zrmeinteg.common;

import java.util.HashMap;

public class IntegrationException extends Exception
{
	public static final int  ERRORCODE_6001=6001;
	public static final String ERRORCODE_6001_MESSAGE="sdp.admin.zreports.invalid.credentials";
	
	public static final int  ERRORCODE_6002=6002;
	public static final String ERRORCODE_6002_MESSAGE="sdp.admin.zreports.network.connection.error";
	
	public static final int  ERRORCODE_6003=6003;
	public static final String ERRORCODE_6003_MESSAGE="sdp.admin.zreports.config.save.license.error";
	
	public static final int  ERRORCODE_6004=6004;
	public static final String ERRORCODE_6004_MESSAGE="sdp.admin.mereports.atkey.error";
	
	public static final int  ERRORCODE_6005=6005;
	public static final String ERRORCODE_6005_MESSAGE="sdp.admin.mereports.advanceanalytics.error";
	
	public static final int  ERRORCODE_6006=6006;
	public static final String ERRORCODE_6006_MESSAGE="sdp.admin.zreports.error.tool.invocation";
	
	public static final int  ERRORCODE_6007=6007;
	public static final String ERRORCODE_6007_MESSAGE="sdp.admin.zreports.reconcilable.copytableview.subject";
	
	public static final int  ERRORCODE_6008=6008;
	public static final String ERRORCODE_6008_MESSAGE="sdp.admin.zreports.access.error";
	
	public static final int  ERRORCODE_6009=6009;
	public static final String ERRORCODE_6009_MESSAGE="sdp.admin.zreports.invalid.schema";
	
	
	
	/**
	 * Paired with the errorMessage default, so an exception always has a key even when its code is
	 * unknown.
	 */
	int errorCode=ERRORCODE_6001;
	
	String errorMessage=ERRORCODE_6001_MESSAGE;
	
	/**
	 * Shared by all instances. It is built lazily inside the constructor under the class lock, so
	 * concurrent first constructions fill it only once.
	 */
	static HashMap<Integer, String> errorMap;
	
	public IntegrationException(int code)
	{
		synchronized(IntegrationException.class)
		{
		if(errorMap==null)
		{
			errorMap=new HashMap();
			errorMap.put(ERRORCODE_6001, ERRORCODE_6001_MESSAGE);
			errorMap.put(ERRORCODE_6002, ERRORCODE_6002_MESSAGE);
			errorMap.put(ERRORCODE_6003, ERRORCODE_6003_MESSAGE);
			errorMap.put(ERRORCODE_6004, ERRORCODE_6004_MESSAGE);
			errorMap.put(ERRORCODE_6005, ERRORCODE_6005_MESSAGE);
			errorMap.put(ERRORCODE_6006, ERRORCODE_6006_MESSAGE);
			errorMap.put(ERRORCODE_6007, ERRORCODE_6007_MESSAGE);
			errorMap.put(ERRORCODE_6008, ERRORCODE_6008_MESSAGE);
			errorMap.put(ERRORCODE_6009, ERRORCODE_6009_MESSAGE);
		}
		}
		errorCode=code;
		setErrorMessage(code);
	}
	
	/**
	 * Updates the code, and the key only when the code is known; an unknown code changes errorCode
	 * but leaves errorMessage as it was.
	 */
	public void setErrorCode(int error)
	{
		errorCode=error;
		setErrorMessage(error);
	}
	
	public int getErrorCode()
	{
		return errorCode;
	}
		
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	/**
	 * Takes a code, not text, and only looks it up. It relies on errorMap, which the constructor
	 * has already built before any instance can call this.
	 */
	public void setErrorMessage(int errorCode)
	{
		if(errorMap.get(errorCode)!=null)
		{
			errorMessage=errorMap.get(errorCode);
		}
	}
	
	
	
	
}
