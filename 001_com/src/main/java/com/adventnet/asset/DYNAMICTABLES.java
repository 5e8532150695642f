package com.adventnet.asset;

/**
 * Column names and 1-based positions for DynamicTables.
 */
public final class DYNAMICTABLES {
	private DYNAMICTABLES() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DynamicTables";

	/**
	* <p> This column contains the primary key value for the table.</p>
	**/
	public static final String DYNAMIC_TABLE_ID="DYNAMIC_TABLE_ID";
	public static final int DYNAMIC_TABLE_ID_IDX	=	1;

	/**
	* <p> This column holds the name of table from which the dynamic columns are created.</p>
	**/
	public static final String TABLENAME="TABLENAME";
	/**
	 * TABLENAME is a column that holds a table name. This class's own table name is the separate
	 * TABLE constant.
	 */
	public static final int TABLENAME_IDX	=	2;

	/**
	* <p> This column specifies the module to which the column us associated. Possible values are Asset Change</p>
	**/
	public static final String MODULE="MODULE";
	public static final int MODULE_IDX	=	3;

	/**
	* <p> This column specifies the number of dynamic columns which are of CHAR TYPE.</p>
	**/
	public static final String CHAR_COLS="CHAR_COLS";
	/**
	 * The four count columns CHAR_COLS, NUM_COLS, DATE_COLS and DEC_COLS occupy indexes 4 to 7,
	 * one per column type.
	 */
	public static final int CHAR_COLS_IDX	=	4;

	/**
	* <p> This column specifies the number of dynamic columns which are of NUMERIC TYPE.</p>
	**/
	public static final String NUM_COLS="NUM_COLS";
	public static final int NUM_COLS_IDX	=	5;

	/**
	* <p> This column specifies the number of dynamic columns which are of DATE TYPE.</p>
	**/
	public static final String DATE_COLS="DATE_COLS";
	public static final int DATE_COLS_IDX	=	6;

	/**
	* <p> This column specifies the number of dynamic columns which are of DECIMAL TYPE.</p>
	**/
	public static final String DEC_COLS="DEC_COLS";
	public static final int DEC_COLS_IDX	=	7;
}
