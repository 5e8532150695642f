/*
 * Holds the Router_SupportGroup table name and two columns, PRIMARYKEYID at 1 and SUPPORTLEVEL at
 * 2, the same pair as Network_SG.
 */
package com.adventnet.cmdb;

//class for column names of Router_SupportGroup table. 
public final class ROUTER_SUPPORTGROUP
{
  private  ROUTER_SUPPORTGROUP() 
  {

  }

  public static final String  TABLE = "Router_SupportGroup";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  public static final int  PRIMARYKEYID_IDX = 1;

  public static final String  SUPPORTLEVEL
  		 = "SUPPORTLEVEL";
  public static final int  SUPPORTLEVEL_IDX = 2;

}
