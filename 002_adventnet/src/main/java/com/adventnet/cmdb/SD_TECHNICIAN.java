package com.adventnet.cmdb;

//class for column names of SD_Technician table. 
public final class SD_TECHNICIAN
{
  private  SD_TECHNICIAN() 
  {

  }

  public static final String  TABLE = "SD_Technician";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column declared here, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
