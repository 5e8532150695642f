package com.adventnet.cmdb;

//class for column names of SD_SWIns table. 
public final class SD_SWINS
{
  private  SD_SWINS() 
  {

  }

  public static final String  TABLE = "SD_SWIns";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column in this table, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
