/*
 * Names the OrgRoles table and its four columns, each column name string followed by an _IDX
 * constant numbering it from 1 to 4.
 */
package com.adventnet.asset;

public final class ORGROLES
{

	/**
	 * Private constructor: nothing creates instances.
	 */
	private ORGROLES()
	{
	}

	//Constants for table name
	public static final String TABLE = "OrgRoles";
	
	//Constants for Column Names
	 public static final String ORGROLEID="ORGROLEID";
	 public static final int ORGROLEID_IDX=1;
	 public static final String ORGROLENAME="ORGROLENAME";
	 public static final int ORGROLENAME_IDX=2;
	 public static final String ASSOCIATEDENTITY="ASSOCIATEDENTITY";
	 public static final int ASSOCIATEDENTITY_IDX=3;
	 public static final String DESCRIPTION="DESCRIPTION";
	 public static final int DESCRIPTION_IDX=4;

}
