/*
 * Names the MonitorInfo table and its six columns, each with a 1-based index in declaration order,
 * starting with MONITORID at 1 and WORKSTATIONID at 2.
 */
package com.adventnet.asset;

public final class MONITORINFO 
{
	private MONITORINFO() 
	{
	}
	public static final String TABLE = "MonitorInfo";
	public static final String MONITORID = "MONITORID";
	public static final int MONITORID_IDX = 1;
	
	/**
	 * The WORKSTATIONID string is identical to the one in MouseInfo, MultiMediaInfo and several
	 * network tables in this package.
	 */
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	
	public static final String MONITORTYPE = "MONITORTYPE";
	public static final int MONITORTYPE_IDX = 3;
	
	public static final String MAXRESOLUTION = "MAXRESOLUTION";
	public static final int MAXRESOLUTION_IDX = 4;
	
	public static final String MANUFACTURER = "MANUFACTURER";
	public static final int MANUFACTURER_IDX = 5;
	
	public static final String SERIALNUMBER = "SERIALNUMBER";
	public static final int SERIALNUMBER_IDX = 6;
	
}
