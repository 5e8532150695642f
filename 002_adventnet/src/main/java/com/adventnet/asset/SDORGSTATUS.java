package com.adventnet.asset;

/**
 * Column-name and position constants for SDOrgStatus, positions 1 to 3.
 */
public final class SDORGSTATUS
{
  // This class can't be instanstiated
  private SDORGSTATUS(){}

  public static final String TABLE="SDOrgStatus";
  
  /*
	Unique Organization ID
	
  */
  public static final String ORG_ID="ORG_ID";
  public static final int ORG_ID_IDX=1;

  /*
	Organization status
	
  */
  public static final String STATUS="STATUS";
  public static final int STATUS_IDX=2;

  /*
	Date and time in milliseconds when the organization status updated
	
  */
  public static final String UPDATEDTIME="UPDATEDTIME";
  public static final int UPDATEDTIME_IDX=3;

}
