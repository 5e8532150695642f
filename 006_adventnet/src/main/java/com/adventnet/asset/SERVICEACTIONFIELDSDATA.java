package com.adventnet.asset;

/**
 * This class holds the field details of the table ServiceActionFieldsData
 */
 public final class SERVICEACTIONFIELDSDATA{

	private SERVICEACTIONFIELDSDATA()
	{
	}
	//Table name
	public static final String TABLE = "ServiceActionFieldsData"; //NO I18N

	//The fields of the table
	public static final String SERVICEACTIONFIELDSDATAID = "SERVICEACTIONFIELDSDATAID";//NO I18N
	public static final int SERVICEACTIONFIELDSDATAID_IDX = 1;

	/**
	 * This has the same string as the first column of SERVICEACTIONFIELDS, but sits at position 2
	 * here rather than 1.
	 */
	public static final String SERVICEACTIONFIELDID = "SERVICEACTIONFIELDID";//NO I18N
	public static final int SERVICEACTIONFIELDID_IDX = 2;

	public static final String SERVICEID = "SERVICEID";//NO I18N
	public static final int SERVICEID_IDX = 3;

	public static final String MODULE = "MODULE";//NO I18N
	public static final int MODULE_IDX = 4;

	/**
	 * MODULE at 4 and MODULEID at 5 are distinct columns, and their indexes must not be swapped.
	 */
	public static final String MODULEID = "MODULEID";//NO I18N
	public static final int MODULEID_IDX = 5;

	public static final String VALUE = "VALUE";//NO I18N
	public static final int VALUE_IDX = 6;

}
