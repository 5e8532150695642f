package com.adventnet.asset;

/**
 * Column-name and position constants for SDOrgDetail, positions 1 to 5, keyed by ORG_ID.
 */
public final class SDORGDETAIL
{
  // This class can't be instanstiated
  private SDORGDETAIL(){}

  public static final String TABLE="SDOrgDetail";
  
  /*
	This field specifies Org ID
	
  */
  public static final String ORG_ID="ORG_ID";
  public static final int ORG_ID_IDX=1;

  /*
	This field specifies Legal Name of Organization
	
  */
  public static final String LEGALNAME="LEGALNAME";
  public static final int LEGALNAME_IDX=2;

  /*
	This field specifies Alias Name of Organization
	
  */
  public static final String ALIAS="ALIAS";
  public static final int ALIAS_IDX=3;

  /*
	This field specifies employee count of the organization
	
  */
  public static final String EMP_COUNT="EMP_COUNT";
  /**
   * Named EMP_COUNT here but EMPLOYEECOUNT in RoomType; the two spellings are not interchangeable.
   */
  public static final int EMP_COUNT_IDX=4;

  /*
	Organization logo
	
  */
  public static final String DISPLAYLOGOINPO="DISPLAYLOGOINPO";
  public static final int DISPLAYLOGOINPO_IDX=5;

}
