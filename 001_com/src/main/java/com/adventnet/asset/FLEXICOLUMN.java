/*
 * Names the FlexiColumn table and its eighteen columns as string constants, each paired with an
 * int index that runs 1 to 18 in the order the columns are declared. FLEXICOLUMNID and
 * FLEXITABLEID come first, NAME, ALIAS and DISPLAYNAME follow, and the remaining columns take
 * indexes 6 to 18. Inserting a column in the middle shifts every later index.
 */
package com.adventnet.asset;

public final class FLEXICOLUMN {
	/**
	 * Private constructor blocks instantiation.
	 */
	private FLEXICOLUMN() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="FlexiColumn";

	public static final String FLEXICOLUMNID="FLEXICOLUMNID";
	public static final int FLEXICOLUMNID_IDX	=	1;

	public static final String FLEXITABLEID="FLEXITABLEID";
	public static final int FLEXITABLEID_IDX	=	2;

	public static final String NAME="NAME";
	public static final int NAME_IDX	=	3;

	public static final String ALIAS="ALIAS";
	public static final int ALIAS_IDX	=	4;

	public static final String DISPLAYNAME="DISPLAYNAME";
	public static final int DISPLAYNAME_IDX	=	5;

	public static final String TYPE="TYPE";
	public static final int TYPE_IDX	=	6;

	public static final String LINKID="LINKID";
	public static final int LINKID_IDX	=	7;

	public static final String ACTION="ACTION";
	public static final int ACTION_IDX	=	8;

	public static final String ISPKCOLUMN="ISPKCOLUMN";
	public static final int ISPKCOLUMN_IDX	=	9;

	public static final String SEARCHABLE="SEARCHABLE";
	public static final int SEARCHABLE_IDX	=	10;

	public static final String SORTABLE="SORTABLE";
	public static final int SORTABLE_IDX	=	11;

	public static final String WIDTH="WIDTH";
	public static final int WIDTH_IDX	=	12;

	public static final String ISDATECOLUMN="ISDATECOLUMN";
	public static final int ISDATECOLUMN_IDX	=	13;

	public static final String ISTIMECOLUMN="ISTIMECOLUMN";
	public static final int ISTIMECOLUMN_IDX	=	14;

	public static final String ISEDITABLE="ISEDITABLE";
	public static final int ISEDITABLE_IDX	=	15;

	public static final String ISVISIBLE="ISVISIBLE";
	public static final int ISVISIBLE_IDX	=	16;

	public static final String ORDERID="ORDERID";
	public static final int ORDERID_IDX	=	17;

	/**
	 * ISDEFAULTINSELECT is last, so its index 18 matches the number of columns this class names.
	 */
	public static final String ISDEFAULTINSELECT="ISDEFAULTINSELECT";
	public static final int ISDEFAULTINSELECT_IDX	=	18;
}
