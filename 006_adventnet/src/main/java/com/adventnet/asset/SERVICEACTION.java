package com.adventnet.asset;

/**
 * This class holds the field details of the table ServiceAction
 */
 public final class SERVICEACTION{

	/**
	 * Private so the class cannot be instantiated; it only exposes constants.
	 */
	private SERVICEACTION()
	{
	}
	//Table name
	public static final String TABLE = "ServiceAction"; //NO I18N

	//The fields of the table
	public static final String SERVICEACTIONID = "SERVICEACTIONID";//NO I18N
	/**
	 * Positions run 1 to 8, with MODULE last. SERVICEID and MODULE share their strings with
	 * SERVICEACTIONFIELDSDATA.
	 */
	public static final int SERVICEACTIONID_IDX = 1;

	public static final String SERVICEID = "SERVICEID";//NO I18N
	public static final int SERVICEID_IDX = 2;

	public static final String ACTIONNAME = "ACTIONNAME";//NO I18N
	public static final int ACTIONNAME_IDX = 3;

	public static final String DESCRIPTION = "DESCRIPTION";//NO I18N
	public static final int DESCRIPTION_IDX = 4;

	public static final String ISENABLED = "ISENABLED";//NO I18N
	public static final int ISENABLED_IDX = 5;

	public static final String PREFUNCTION = "PREFUNCTION";//NO I18N
	public static final int PREFUNCTION_IDX = 6;

	public static final String POSTFUNCTION = "POSTFUNCTION";//NO I18N
	public static final int POSTFUNCTION_IDX = 7;

	public static final String MODULE = "MODULE";//NO I18N
	public static final int MODULE_IDX = 8;

}
