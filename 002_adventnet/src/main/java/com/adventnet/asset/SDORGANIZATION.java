package com.adventnet.asset;

/**
 * Column-name and position constants for SDOrganization. ORG_ID sits at position 1 here and in
 * every SDOrg* table.
 */
public final class SDORGANIZATION
{
  // This class can't be instanstiated
  private SDORGANIZATION(){}

  public static final String TABLE="SDOrganization";
  
  /*
	This field contains the primary key of SDOrganization table
	
  */
  public static final String ORG_ID="ORG_ID";
  public static final int ORG_ID_IDX=1;

  /*
	This field contain the organization name
	
  */
  public static final String NAME="NAME";
  public static final int NAME_IDX=2;

  /*
	This field denotes the time at which the organization is created
	
  */
  public static final String CREATEDTIME="CREATEDTIME";
  /**
   * Written as a time value; SDOrgStatus documents its UPDATEDTIME in milliseconds.
   */
  public static final int CREATEDTIME_IDX=3;

  /*
	This field contain description of organization 
	
  */
  public static final String DESCRIPTION="DESCRIPTION";
  public static final int DESCRIPTION_IDX=4;

}
