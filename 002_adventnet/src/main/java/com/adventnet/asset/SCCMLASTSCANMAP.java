package com.adventnet.asset;

/**
 * Column-name and position constants for SCCMLastScanMap: one SCCMID paired with one AUDITID.
 */
public final class SCCMLASTSCANMAP
{
  // This class can't be instanstiated
  private SCCMLASTSCANMAP(){}

  public static final String TABLE="SCCMLastScanMap";
  
  /*
	This field refers to the primary key of the scanner
	
  */
  public static final String SCCMID="SCCMID";
  public static final int SCCMID_IDX=1;

  /*
	This field refers the last scan audit done on the data base
	
  */
  public static final String AUDITID="AUDITID";
  /**
   * Same column name as the first column of SCCMScanAudit.
   */
  public static final int AUDITID_IDX=2;

}
