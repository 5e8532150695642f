package com.adventnet.asset;

/**
 * Column names and 1-based positions for DisplayColumnDetails, from PKCOLUMNID at 1 to ORDERID at
 * 7.
 */
public final class DISPLAYCOLUMNDETAILS {
	private DISPLAYCOLUMNDETAILS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DisplayColumnDetails";

	/**
	*This column specifes the primary key column for this table.
	**/
	public static final String PKCOLUMNID="PKCOLUMNID";
	public static final int PKCOLUMNID_IDX	=	1;

	/**
	*This column specifies which view to which the columns inserted in this table are associated.
	**/
	public static final String VIEWID="VIEWID";
	public static final int VIEWID_IDX	=	2;

	/**
	*Foreign key referring to the Users table identifying the user to which the specified id is associated.
	**/
	public static final String USERID="USERID";
	public static final int USERID_IDX	=	3;

	/**
	*This column speifies the column identifier. The value in this column maps to a column in HeaderDetails table.
	**/
	public static final String COLUMNID="COLUMNID";
	public static final int COLUMNID_IDX	=	4;

	/**
	*This column species the width specified by the user.
	**/
	public static final String WIDTH="WIDTH";
	public static final int WIDTH_IDX	=	5;

	/**
	*Possible values for this column are  0 for Hide. 1 for Show.
	**/
	public static final String ISVISIBLE="ISVISIBLE";
	public static final int ISVISIBLE_IDX	=	6;

	/**
	*Column to order the columns in which they are to be displayed.
	**/
	public static final String ORDERID="ORDERID";
	/**
	 * ORDERID sets the display order of columns. It is unrelated to the _IDX positions defined in
	 * this class.
	 */
	public static final int ORDERID_IDX	=	7;
}
