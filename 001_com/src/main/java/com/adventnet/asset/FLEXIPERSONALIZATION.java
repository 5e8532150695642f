/*
 * Names the FlexiPersonalization table and its six columns with int indexes 1 to 6. VIEWID and
 * USERID at indexes 2 and 3 come before the WIDTH, HEIGHT and ROWSPERPAGE columns.
 */
package com.adventnet.asset;

public final class FLEXIPERSONALIZATION {
	/**
	 * Private constructor blocks instantiation.
	 */
	private FLEXIPERSONALIZATION() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="FlexiPersonalization";

	public static final String PERSID="PERSID";
	public static final int PERSID_IDX	=	1;

	public static final String VIEWID="VIEWID";
	public static final int VIEWID_IDX	=	2;

	public static final String USERID="USERID";
	public static final int USERID_IDX	=	3;

	public static final String WIDTH="WIDTH";
	public static final int WIDTH_IDX	=	4;

	public static final String HEIGHT="HEIGHT";
	public static final int HEIGHT_IDX	=	5;

	public static final String ROWSPERPAGE="ROWSPERPAGE";
	public static final int ROWSPERPAGE_IDX	=	6;
}
