/*
 * Names the POApprovalReminder table and its four columns, each column name string paired with an
 * _IDX position from 1 to 4.
 */
package com.adventnet.asset;

public final class POAPPROVALREMINDER
{

	/**
	 * Private constructor; the class only holds constants.
	 */
	private POAPPROVALREMINDER()
	{
	}

	//Constants for table name
	public static final String TABLE = "POApprovalReminder";
	
	//Constants for Column Names
	 public static final String POAPPROVALID="POAPPROVALID";
	 public static final int POAPPROVALID_IDX=1;
	 public static final String APPR_REMIND_TIME="APPR_REMIND_TIME";
	 public static final int APPR_REMIND_TIME_IDX=2;
	 public static final String REMINDER_COUNT="REMINDER_COUNT";
	 public static final int REMINDER_COUNT_IDX=3;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=4;

}
