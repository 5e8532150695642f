package com.adventnet.asset;

public final class NOTIFYLOCKEDACCOUNTTO
{

	private NOTIFYLOCKEDACCOUNTTO()
	{
	}

	//Constants for table name
	public static final String TABLE = "NotifyLockedAccountTo";
	
	//Constants for Column Names
	 public static final String TECHNICIANID="TECHNICIANID";
	 /**
	  * TECHNICIANID is the only column, so its position is 1.
	  */
	 public static final int TECHNICIANID_IDX=1;

}
