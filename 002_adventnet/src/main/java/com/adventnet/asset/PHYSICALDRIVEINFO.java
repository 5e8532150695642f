/*
 * Names the PhysicalDriveInfo table and its eight columns, each column name string paired with an
 * _IDX constant numbering it from 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class PHYSICALDRIVEINFO
{

	/**
	 * Private so the class cannot be instantiated; only its constants are used.
	 */
	private PHYSICALDRIVEINFO()
	{
	}

	//Constants for table name
	public static final String TABLE = "PhysicalDriveInfo";
	
	//Constants for Column Names
	 public static final String PHYSICALDRIVEID="PHYSICALDRIVEID";
	 public static final int PHYSICALDRIVEID_IDX=1;
	 public static final String WORKSTATIONID="WORKSTATIONID";
	 public static final int WORKSTATIONID_IDX=2;
	 public static final String DRIVENAME="DRIVENAME";
	 public static final int DRIVENAME_IDX=3;
	 public static final String DESCRIPTION="DESCRIPTION";
	 public static final int DESCRIPTION_IDX=4;
	 public static final String MANUFACTURER="MANUFACTURER";
	 public static final int MANUFACTURER_IDX=5;
	 /**
	  * The three driver columns sit at positions 6, 7 and 8.
	  */
	 public static final String DRIVERVERSION="DRIVERVERSION";
	 public static final int DRIVERVERSION_IDX=6;
	 public static final String DRIVERDATE="DRIVERDATE";
	 public static final int DRIVERDATE_IDX=7;
	 public static final String DRIVERPROVIDER="DRIVERPROVIDER";
	 public static final int DRIVERPROVIDER_IDX=8;

}
