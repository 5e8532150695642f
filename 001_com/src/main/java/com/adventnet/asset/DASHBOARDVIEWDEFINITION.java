package com.adventnet.asset;

/**
 * Column names and 1-based positions for DashboardViewDefinition. CREATEDBY at index 4 is
 * documented as the owner of the view.
 */
public final class DASHBOARDVIEWDEFINITION {
	private DASHBOARDVIEWDEFINITION() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DashboardViewDefinition";

	/**
	*This column speifies the primary key id for this table.
	**/
	public static final String DVDID="DVDID";
	public static final int DVDID_IDX	=	1;

	/**
	*This column specifies the name of the dashboard view.
	**/
	public static final String VIEWNAME="VIEWNAME";
	public static final int VIEWNAME_IDX	=	2;

	/**
	*This column specifies the description of the dahboard view.
	**/
	public static final String DESCRIPTION="DESCRIPTION";
	public static final int DESCRIPTION_IDX	=	3;

	/**
	*The ownerid of this Dashboard view id .
	**/
	public static final String CREATEDBY="CREATEDBY";
	public static final int CREATEDBY_IDX	=	4;
}
