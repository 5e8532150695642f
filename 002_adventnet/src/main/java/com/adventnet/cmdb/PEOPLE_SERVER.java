package com.adventnet.cmdb;

//class for column names of People_Server table. 
public final class PEOPLE_SERVER
{
  private  PEOPLE_SERVER() 
  {

  }

  public static final String  TABLE = "People_Server";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column in this table, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
