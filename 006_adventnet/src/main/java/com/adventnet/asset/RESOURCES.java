package com.adventnet.asset;

/**
 * This class holds the field details of the table Resources
 */
 public final class RESOURCES{

	/**
	 * Private so the class is never instantiated; all members are static constants.
	 */
	private RESOURCES()
	{
	}
	//Table name
	public static final String TABLE = "Resources"; //NO I18N

	//The fields of the table
	public static final String RESOURCEID = "RESOURCEID";//NO I18N
	/**
	 * Positions start at 1 and run without gaps to 32 in declaration order. Adding a column
	 * anywhere but the end means renumbering every later _IDX.
	 */
	public static final int RESOURCEID_IDX = 1;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	/**
	 * These are compile-time constants, so other classes copy the values when they are compiled.
	 * Changing one means rebuilding those classes too.
	 */
	public static final int HELPDESKID_IDX = 2;

	public static final String RESOURCENAME = "RESOURCENAME";//NO I18N
	public static final int RESOURCENAME_IDX = 3;

	public static final String ACQUISITIONDATE = "ACQUISITIONDATE";//NO I18N
	public static final int ACQUISITIONDATE_IDX = 4;

	public static final String WARRANTYEXPIRY = "WARRANTYEXPIRY";//NO I18N
	public static final int WARRANTYEXPIRY_IDX = 5;

	public static final String EXPIRYDATE = "EXPIRYDATE";//NO I18N
	public static final int EXPIRYDATE_IDX = 6;

	public static final String COMPONENTID = "COMPONENTID";//NO I18N
	public static final int COMPONENTID_IDX = 7;

	public static final String ASSETTAG = "ASSETTAG";//NO I18N
	public static final int ASSETTAG_IDX = 8;

	public static final String SERIALNO = "SERIALNO";//NO I18N
	public static final int SERIALNO_IDX = 9;

	public static final String BARCODEID = "BARCODEID";//NO I18N
	public static final int BARCODEID_IDX = 10;

	public static final String PURCHASELOTID = "PURCHASELOTID";//NO I18N
	public static final int PURCHASELOTID_IDX = 11;

	public static final String VENDORID = "VENDORID";//NO I18N
	public static final int VENDORID_IDX = 12;

	public static final String RESOURCESTATEID = "RESOURCESTATEID";//NO I18N
	public static final int RESOURCESTATEID_IDX = 13;

	public static final String CIID = "CIID";//NO I18N
	public static final int CIID_IDX = 14;

	public static final String SITEID = "SITEID";//NO I18N
	public static final int SITEID_IDX = 15;

	public static final String ISDEPRECIATIONCONFIGURED = "ISDEPRECIATIONCONFIGURED";//NO I18N
	public static final int ISDEPRECIATIONCONFIGURED_IDX = 16;

	public static final String ISDEPRECIATIONCALCULATED = "ISDEPRECIATIONCALCULATED";//NO I18N
	public static final int ISDEPRECIATIONCALCULATED_IDX = 17;

	public static final String ISPERSONAL = "ISPERSONAL";//NO I18N
	public static final int ISPERSONAL_IDX = 18;

	public static final String DESCRIPTION = "DESCRIPTION";//NO I18N
	public static final int DESCRIPTION_IDX = 19;

	public static final String LOCATION = "LOCATION";//NO I18N
	public static final int LOCATION_IDX = 20;

	public static final String UPTIME = "UPTIME";//NO I18N
	public static final int UPTIME_IDX = 21;

	public static final String SYSNAME = "SYSNAME";//NO I18N
	public static final int SYSNAME_IDX = 22;

	public static final String SCANSERIALNUMBER = "SCANSERIALNUMBER";//NO I18N
	public static final int SCANSERIALNUMBER_IDX = 23;

	public static final String ISLOANABLE = "ISLOANABLE";//NO I18N
	public static final int ISLOANABLE_IDX = 24;

	public static final String IPADDRESSES = "IPADDRESSES";//NO I18N
	public static final int IPADDRESSES_IDX = 25;

	public static final String PRIMARYIPADDRESS = "PRIMARYIPADDRESS";//NO I18N
	public static final int PRIMARYIPADDRESS_IDX = 26;

	public static final String MACADDRESSES = "MACADDRESSES";//NO I18N
	public static final int MACADDRESSES_IDX = 27;

	/**
	 * CREATEDTIME, MODIFIEDTIME, CREATEDBY and MODIFIEDBY sit at 28 to 31, and CHASSISTYPEID
	 * follows at 32 as the last position.
	 */
	public static final String CREATEDTIME = "CREATEDTIME";//NO I18N
	public static final int CREATEDTIME_IDX = 28;

	public static final String MODIFIEDTIME = "MODIFIEDTIME";//NO I18N
	public static final int MODIFIEDTIME_IDX = 29;

	public static final String CREATEDBY = "CREATEDBY";//NO I18N
	public static final int CREATEDBY_IDX = 30;

	public static final String MODIFIEDBY = "MODIFIEDBY";//NO I18N
	public static final int MODIFIEDBY_IDX = 31;

	public static final String CHASSISTYPEID = "CHASSISTYPEID";//NO I18N
	public static final int CHASSISTYPEID_IDX = 32;

}
