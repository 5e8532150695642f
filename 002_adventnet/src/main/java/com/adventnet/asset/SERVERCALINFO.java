package com.adventnet.asset;

/**
 * Column-name and position constants for ServerCALInfo, positions 1 to 3.
 */
public final class SERVERCALINFO
{
  // This class can't be instanstiated
  private SERVERCALINFO(){}

  public static final String TABLE="ServerCALInfo";
  
  /*
	This field represents primary key of the table
	
  */
  public static final String SERVERCALID="SERVERCALID";
  public static final int SERVERCALID_IDX=1;

  /*
	Id
	
  */
  public static final String SOFTWAREINFOID="SOFTWAREINFOID";
  /**
   * SOFTWAREINFOID and LICENSEID are each documented only as an id; this row pairs them under
   * SERVERCALID.
   */
  public static final int SOFTWAREINFOID_IDX=2;

  /*
	Id
	
  */
  public static final String LICENSEID="LICENSEID";
  public static final int LICENSEID_IDX=3;

}
