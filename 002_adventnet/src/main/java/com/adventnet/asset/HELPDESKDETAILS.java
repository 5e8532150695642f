package com.adventnet.asset;

/**
* This class discribes the table HelpDeskDetails
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HELPDESKDETAILS 
{

	/** constructor */
	private HELPDESKDETAILS()
	{
	}

	/** the table name */
	 public static final String TABLE="HelpDeskDetails";

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=1;

	/** The column name NAME*/
	public static final String NAME="NAME";
	/** The index of the column NAME*/
	public static final int NAME_IDX=2;

	/** The column name DISPLAYNAME*/
	public static final String DISPLAYNAME="DISPLAYNAME";
	/** The index of the column DISPLAYNAME*/
	public static final int DISPLAYNAME_IDX=3;

	/** The column name TYPEID*/
	public static final String TYPEID="TYPEID";
	/** The index of the column TYPEID*/
	public static final int TYPEID_IDX=4;

	/** The column name STATUSID*/
	public static final String STATUSID="STATUSID";
	/** The index of the column STATUSID*/
	public static final int STATUSID_IDX=5;

	/** The column name ISDEFAULT*/
	public static final String ISDEFAULT="ISDEFAULT";
	/** The index of the column ISDEFAULT*/
	public static final int ISDEFAULT_IDX=6;

	/** The column name IS_ALLUSER_AS_REQUESTER*/
	public static final String IS_ALLUSER_AS_REQUESTER="IS_ALLUSER_AS_REQUESTER";
	/** The index of the column IS_ALLUSER_AS_REQUESTER*/
	public static final int IS_ALLUSER_AS_REQUESTER_IDX=7;

	/** The column name DESCRIPTION*/
	public static final String DESCRIPTION="DESCRIPTION";
	/** The index of the column DESCRIPTION*/
	public static final int DESCRIPTION_IDX=8;

	/** The column name PORTAL_LOGO_PATH*/
	public static final String PORTAL_LOGO_PATH="PORTAL_LOGO_PATH";
	/** The index of the column PORTAL_LOGO_PATH*/
	public static final int PORTAL_LOGO_PATH_IDX=9;

	/** The column name LICENSE_COMPONENT_NAME*/
	public static final String LICENSE_COMPONENT_NAME="LICENSE_COMPONENT_NAME";
	/** The index of the column LICENSE_COMPONENT_NAME*/
	public static final int LICENSE_COMPONENT_NAME_IDX=10;

}
