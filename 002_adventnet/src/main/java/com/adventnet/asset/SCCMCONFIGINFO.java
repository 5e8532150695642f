package com.adventnet.asset;

/**
 * Column-name and position constants for the SCCMConfigInfo table, numbered 1 to 9 in declaration
 * order.
 */
public final class SCCMCONFIGINFO
{
  // This class can't be instanstiated
  private SCCMCONFIGINFO(){}

  public static final String TABLE="SCCMConfigInfo";
  
  /*
	This field refers the data base primary key
	
  */
  public static final String SCCMID="SCCMID";
  /**
   * The same column name, SCCMID, appears in SCCMLastScanMap and SCCMScanAudit, so renaming it
   * here alone would break the match.
   */
  public static final int SCCMID_IDX=1;

  /*
	This field refers to the name of the SCCM data base
	
  */
  public static final String NAME="NAME";
  public static final int NAME_IDX=2;

  /*
	This field refers to the description on the data base
	
  */
  public static final String DESCRIPTION="DESCRIPTION";
  public static final int DESCRIPTION_IDX=3;

  /*
	This field refers to the host name of data base
	
  */
  public static final String HOSTNAME="HOSTNAME";
  public static final int HOSTNAME_IDX=4;

  /*
	This field refers to the port of the data base
	
  */
  public static final String PORT="PORT";
  public static final int PORT_IDX=5;

  /*
	This field refers to the name of the data base
	
  */
  public static final String DBNAME="DBNAME";
  public static final int DBNAME_IDX=6;

  /*
	This field refers to the primary key of the credential table wherein the credential for SCCM data base are stored
	
  */
  public static final String CREDENTIALID="CREDENTIALID";
  /**
   * Carries the same column name as the first column of SCCMCredentials.
   */
  public static final int CREDENTIALID_IDX=7;

  /*
	This field refers to the primary key of the schedule used in SCCM scan
	
  */
  public static final String SCHEDULE_ID="SCHEDULE_ID";
  /**
   * Renumbering any _IDX here shifts every later position, so new columns belong at the end.
   */
  public static final int SCHEDULE_ID_IDX=8;

  /*
	This field refers to the primary key of the site
	
  */
  public static final String ASSOCIATEDTOSITE="ASSOCIATEDTOSITE";
  public static final int ASSOCIATEDTOSITE_IDX=9;

}
