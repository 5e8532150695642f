package com.adventnet.cmdb;

//class for column names of ScannerCI table. 
public final class SCANNERCI
{
  private  SCANNERCI() 
  {

  }

  public static final String  TABLE = "ScannerCI";
  public static final String  CIID
  		 = "CIID";
  /**
   * CIID is the only column declared here, so its index is 1.
   */
  public static final int  CIID_IDX = 1;

}
