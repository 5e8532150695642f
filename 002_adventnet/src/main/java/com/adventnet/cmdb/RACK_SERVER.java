package com.adventnet.cmdb;

//class for column names of Rack_Server table. 
public final class RACK_SERVER
{
  private  RACK_SERVER() 
  {

  }

  public static final String  TABLE = "Rack_Server";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column declared here, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
