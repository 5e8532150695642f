/*
 * Names the FlexiAction table and its nine columns as string constants, each paired with an int
 * index 1 to 9 in declaration order, ACTIONID first and ROLES last.
 */
package com.adventnet.asset;

public final class FLEXIACTION {
	/**
	 * Private and empty so the class is only used for its static constants.
	 */
	private FLEXIACTION() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="FlexiAction";

	public static final String ACTIONID="ACTIONID";
	public static final int ACTIONID_IDX	=	1;

	public static final String VIEWID="VIEWID";
	public static final int VIEWID_IDX	=	2;

	public static final String NAME="NAME";
	public static final int NAME_IDX	=	3;

	public static final String STYLECLASS="STYLECLASS";
	public static final int STYLECLASS_IDX	=	4;

	public static final String STYLEID="STYLEID";
	public static final int STYLEID_IDX	=	5;

	public static final String TITLE="TITLE";
	public static final int TITLE_IDX	=	6;

	public static final String ONPRESS="ONPRESS";
	public static final int ONPRESS_IDX	=	7;

	public static final String SHOWSEPARATOR="SHOWSEPARATOR";
	public static final int SHOWSEPARATOR_IDX	=	8;

	public static final String ROLES="ROLES";
	public static final int ROLES_IDX	=	9;
}
