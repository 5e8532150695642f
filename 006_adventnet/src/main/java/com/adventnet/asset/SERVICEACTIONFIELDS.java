package com.adventnet.asset;

/**
 * This class holds the field details of the table ServiceActionFields
 */
 public final class SERVICEACTIONFIELDS{

	private SERVICEACTIONFIELDS()
	{
	}
	//Table name
	public static final String TABLE = "ServiceActionFields"; //NO I18N

	//The fields of the table
	public static final String SERVICEACTIONFIELDID = "SERVICEACTIONFIELDID";//NO I18N
	public static final int SERVICEACTIONFIELDID_IDX = 1;

	/**
	 * SERVICEACTIONID has the same string as the first column of SERVICEACTION, so qualify it by
	 * TABLE in joins.
	 */
	public static final String SERVICEACTIONID = "SERVICEACTIONID";//NO I18N
	public static final int SERVICEACTIONID_IDX = 2;

	public static final String FIELDLABEL = "FIELDLABEL";//NO I18N
	public static final int FIELDLABEL_IDX = 3;

	public static final String DEFAULTVALUE = "DEFAULTVALUE";//NO I18N
	public static final int DEFAULTVALUE_IDX = 4;

	/**
	 * INDEX is a column name here, not a position; its own position is INDEX_IDX, which is 5.
	 */
	public static final String INDEX = "INDEX";//NO I18N
	public static final int INDEX_IDX = 5;

	public static final String ISEDITABLE = "ISEDITABLE";//NO I18N
	public static final int ISEDITABLE_IDX = 6;

	public static final String FIELDTYPE = "FIELDTYPE";//NO I18N
	public static final int FIELDTYPE_IDX = 7;

	public static final String ISRESPONSEFIELD = "ISRESPONSEFIELD";//NO I18N
	public static final int ISRESPONSEFIELD_IDX = 8;

}
