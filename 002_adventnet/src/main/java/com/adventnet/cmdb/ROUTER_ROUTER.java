package com.adventnet.cmdb;

//class for column names of Router_Router table. 
public final class ROUTER_ROUTER
{
  private  ROUTER_ROUTER() 
  {

  }

  public static final String  TABLE = "Router_Router";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the sole column in this table, hence index 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
