package com.adventnet.asset;

/**
 * Column-name and position constants for the SCCMScanAudit table, with 16 columns numbered 1 to 16
 * in declaration order.
 */
public final class SCCMSCANAUDIT
{
  // This class can't be instanstiated
  private SCCMSCANAUDIT(){}

  public static final String TABLE="SCCMScanAudit";
  
  /*
	This field represents primary key of the table
	
  */
  public static final String AUDITID="AUDITID";
  /**
   * Same column name as AUDITID in SCCMLastScanMap.
   */
  public static final int AUDITID_IDX=1;

  /*
	This field represents the data base name
	
  */
  public static final String SCCMID="SCCMID";
  /**
   * The name matches SCCMID in SCCMConfigInfo and SCCMLastScanMap, whatever the description below
   * says.
   */
  public static final int SCCMID_IDX=2;

  /*
	This field represents the name of SCCM host
	
  */
  public static final String SCCMNAME="SCCMNAME";
  public static final int SCCMNAME_IDX=3;

  /*
	This field represents the status of the scan done on the SCCM host computer
	
  */
  public static final String SCANSTATUS="SCANSTATUS";
  public static final int SCANSTATUS_IDX=4;

  /*
	This field denotes the status of the SCCM scan
	
  */
  public static final String ISRUNNING="ISRUNNING";
  /**
   * Kept apart from SCANSTATUS, so a row carries both a status value and a separate running flag.
   */
  public static final int ISRUNNING_IDX=5;

  /*
	This field represents the token of the scan operation.
	
  */
  public static final String AUDITTOKEN="AUDITTOKEN";
  public static final int AUDITTOKEN_IDX=6;

  /*
	This field represents the time at which the scan started.
	
  */
  public static final String STARTTIME="STARTTIME";
  public static final int STARTTIME_IDX=7;

  /*
	This field contains the time at which the soan ended on the SCCM host computer.
	
  */
  public static final String STOPTIME="STOPTIME";
  public static final int STOPTIME_IDX=8;

  /*
	This field stores the number of devices having the scanner on them.
	
  */
  public static final String DEVICESCANNEDCOUNT="DEVICESCANNEDCOUNT";
  /**
   * The scanned, success, new and removed device counts are four independent columns; none is
   * computed here from the others.
   */
  public static final int DEVICESCANNEDCOUNT_IDX=9;

  /*
	This field stores number of scanner on SCCM host.
	
  */
  public static final String DEVICESUCCESSCOUNT="DEVICESUCCESSCOUNT";
  public static final int DEVICESUCCESSCOUNT_IDX=10;

  /*
	This field stores the new device count, added to system after the scanner host detects 
the any new device during the scanning of the host.
	
  */
  public static final String NEWDEVICECOUNT="NEWDEVICECOUNT";
  public static final int NEWDEVICECOUNT_IDX=11;

  /*
	This field stores the deleted device pull down, device removed from the system after the 
scanner host detects during the scanning of the host
	
  */
  public static final String REMOVEDDEVICECOUNT="REMOVEDDEVICECOUNT";
  public static final int REMOVEDDEVICECOUNT_IDX=12;

  /*
	This field marks the count of the devices added during the last scan.
	
  */
  public static final String LASTSCANADDED="LASTSCANADDED";
  /**
   * LASTSCANADDED and LASTSCANREMOVED are separate columns from NEWDEVICECOUNT and
   * REMOVEDDEVICECOUNT.
   */
  public static final int LASTSCANADDED_IDX=13;

  /*
	This field marks the count of the devices removed during the last scan.
	
  */
  public static final String LASTSCANREMOVED="LASTSCANREMOVED";
  public static final int LASTSCANREMOVED_IDX=14;

  /*
	This field denotes if the scan done is the first scan
	
  */
  public static final String ISFIRSTSCAN="ISFIRSTSCAN";
  public static final int ISFIRSTSCAN_IDX=15;

  /*
	This field holds the description of the scan done on the SCCM host computer.
	
  */
  public static final String COMMENT="COMMENT";
  /**
   * Last position is 16; a new column would take 17.
   */
  public static final int COMMENT_IDX=16;

}
