package com.adventnet.asset;

/**
 * This class holds the field details of the table SDUserType
 */
 public final class SDUSERTYPE{

	private SDUSERTYPE()
	{
	}
	//Table name
	public static final String TABLE = "SDUserType"; //NO I18N

	//The fields of the table
	public static final String TYPEID = "TYPEID";//NO I18N
	/**
	 * This has the same string as SDUSER.TYPEID, so qualify it by TABLE when both tables appear in
	 * one query.
	 */
	public static final int TYPEID_IDX = 1;

	public static final String TYPE = "TYPE";//NO I18N
	public static final int TYPE_IDX = 2;

	public static final String DESCRIPTION = "DESCRIPTION";//NO I18N
	public static final int DESCRIPTION_IDX = 3;

}
