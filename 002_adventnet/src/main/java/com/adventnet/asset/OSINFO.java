/*
 * Names the OsInfo table and its seven columns, pairing every column name with an _IDX constant
 * that numbers it from 1 to 7 in declaration order.
 */
package com.adventnet.asset;

public final class OSINFO
{

	private OSINFO()
	{
	}

	//Constants for table name
	public static final String TABLE = "OsInfo";
	
	//Constants for Column Names
	 public static final String WORKSTATIONID="WORKSTATIONID";
	 /**
	  * WORKSTATIONID comes first at index 1; SYSTEMTYPE, the last, is 7.
	  */
	 public static final int WORKSTATIONID_IDX=1;
	 public static final String OSNAME="OSNAME";
	 public static final int OSNAME_IDX=2;
	 public static final String VERSION="VERSION";
	 public static final int VERSION_IDX=3;
	 public static final String BUILDNUMBER="BUILDNUMBER";
	 public static final int BUILDNUMBER_IDX=4;
	 public static final String SERVICEPACK="SERVICEPACK";
	 public static final int SERVICEPACK_IDX=5;
	 public static final String PRODUCTID="PRODUCTID";
	 public static final int PRODUCTID_IDX=6;
	 public static final String SYSTEMTYPE="SYSTEMTYPE";
	 public static final int SYSTEMTYPE_IDX=7;

}
