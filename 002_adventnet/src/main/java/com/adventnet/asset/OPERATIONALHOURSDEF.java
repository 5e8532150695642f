/*
 * Names the OperationalHoursDef table and its three columns, OPERATIONALHOURSDEFID, SITEID and
 * HELPDESKID, with _IDX positions 1, 2 and 3.
 */
package com.adventnet.asset;

public final class OPERATIONALHOURSDEF
{

	/**
	 * Private; the class only carries constants.
	 */
	private OPERATIONALHOURSDEF()
	{
	}

	//Constants for table name
	public static final String TABLE = "OperationalHoursDef";
	
	//Constants for Column Names
	 public static final String OPERATIONALHOURSDEFID="OPERATIONALHOURSDEFID";
	 public static final int OPERATIONALHOURSDEFID_IDX=1;
	 public static final String SITEID="SITEID";
	 public static final int SITEID_IDX=2;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=3;

}
