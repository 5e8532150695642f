package com.adventnet.asset;

/**
* This class discribes the table HardDiskInfo
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HARDDISKINFO 
{

	/** constructor */
	private HARDDISKINFO()
	{
	}

	/** the table name */
	 public static final String TABLE="HardDiskInfo";

	/** The column name DISKID*/
	public static final String DISKID="DISKID";
	/** The index of the column DISKID*/
	public static final int DISKID_IDX=1;

	/** The column name WORKSTATIONID*/
	public static final String WORKSTATIONID="WORKSTATIONID";
	/** The index of the column WORKSTATIONID*/
	public static final int WORKSTATIONID_IDX=2;

	/** The column name MODELNUMBER*/
	public static final String MODELNUMBER="MODELNUMBER";
	/** The index of the column MODELNUMBER*/
	public static final int MODELNUMBER_IDX=3;

	/** The column name SERIALNUMBER*/
	public static final String SERIALNUMBER="SERIALNUMBER";
	/** The index of the column SERIALNUMBER*/
	public static final int SERIALNUMBER_IDX=4;

	/** The column name CAPACITY*/
	public static final String CAPACITY="CAPACITY";
	/** The index of the column CAPACITY*/
	public static final int CAPACITY_IDX=5;

	/** The column name FREESPACE*/
	public static final String FREESPACE="FREESPACE";
	/** The index of the column FREESPACE*/
	public static final int FREESPACE_IDX=6;

	/** The column name DRIVETYPE*/
	public static final String DRIVETYPE="DRIVETYPE";
	/** The index of the column DRIVETYPE*/
	public static final int DRIVETYPE_IDX=7;

	/** The column name MANUFACTURER*/
	public static final String MANUFACTURER="MANUFACTURER";
	/** The index of the column MANUFACTURER*/
	public static final int MANUFACTURER_IDX=8;

}
