package com.adventnet.asset;

public final class ORGANIZATIONLICENSES
{

	private ORGANIZATIONLICENSES()
	{
	}

	//Constants for table name
	public static final String TABLE = "OrganizationLicenses";
	
	//Constants for Column Names
	 public static final String RESOURCEID="RESOURCEID";
	 /**
	  * RESOURCEID is the single column, at position 1.
	  */
	 public static final int RESOURCEID_IDX=1;

}
