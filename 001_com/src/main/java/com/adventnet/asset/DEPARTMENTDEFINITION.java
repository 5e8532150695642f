/*
 * Names the DepartmentDefinition table and its nine columns as string constants, each paired with
 * an int index from 1 to 9 in declaration order, DEPTID first and CIID last.
 */
package com.adventnet.asset;

public final class DEPARTMENTDEFINITION {
	/**
	 * Private constructor; the class exists only for its static constants.
	 */
	private DEPARTMENTDEFINITION() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DepartmentDefinition";

	public static final String DEPTID="DEPTID";
	public static final int DEPTID_IDX	=	1;

	public static final String DEPTNAME="DEPTNAME";
	public static final int DEPTNAME_IDX	=	2;

	/**
	* <p> User table id</p>
	**/
	public static final String DEPTHEADID="DEPTHEADID";
	public static final int DEPTHEADID_IDX	=	3;

	public static final String PHONENO="PHONENO";
	public static final int PHONENO_IDX	=	4;

	public static final String FAX="FAX";
	public static final int FAX_IDX	=	5;

	public static final String SITEID="SITEID";
	public static final int SITEID_IDX	=	6;

	public static final String DEPTDESC="DEPTDESC";
	public static final int DEPTDESC_IDX	=	7;

	public static final String ISDELETED="ISDELETED";
	public static final int ISDELETED_IDX	=	8;

	public static final String CIID="CIID";
	public static final int CIID_IDX	=	9;
}
