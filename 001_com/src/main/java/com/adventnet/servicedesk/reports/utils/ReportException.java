/*
 * A checked exception that carries a numeric error code with its message. The constants give the
 * codes for a report that is already running, reached report limits, a timeout, and a string
 * summarization field.
 */
package com.adventnet.servicedesk.reports.utils;

public class ReportException extends Exception
{
	Long errorCode;
	public static final long ERRORCODE_REPORT_ALREADY_RUNNING  = 70001;
	public static final long ERRORCODE_MAX_GENERAL_REPORT_LIMIT_REACHED  = 70002;
	public static final long ERRORCODE_MAX_DESC_REPORT_LIMIT_REACHED = 70003;
	public static final long ERRORCODE_REPORT_TIMEDOUT  = 70004;

	public static final long ERRORCODE_REPORT_SUMMARIZATION_FIELD_STRING = 70005;

	public ReportException(String msg, Long errorCode)
	{
		super(msg);
		this.errorCode = errorCode;
	}
	
	public Long getErrorCode()
	{
		return errorCode;
	}
	
}
