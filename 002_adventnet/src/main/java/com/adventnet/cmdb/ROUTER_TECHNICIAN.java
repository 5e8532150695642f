package com.adventnet.cmdb;

//class for column names of Router_Technician table. 
public final class ROUTER_TECHNICIAN
{
  private  ROUTER_TECHNICIAN() 
  {

  }

  public static final String  TABLE = "Router_Technician";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column in this table, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
