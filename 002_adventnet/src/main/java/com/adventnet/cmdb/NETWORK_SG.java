/*
 * Holds the Network_SG table name and two columns: PRIMARYKEYID at position 1 and SUPPORTLEVEL at
 * position 2.
 */
package com.adventnet.cmdb;

//class for column names of Network_SG table. 
public final class NETWORK_SG
{
  private  NETWORK_SG() 
  {

  }

  public static final String  TABLE = "Network_SG";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  public static final int  PRIMARYKEYID_IDX = 1;

  public static final String  SUPPORTLEVEL
  		 = "SUPPORTLEVEL";
  public static final int  SUPPORTLEVEL_IDX = 2;

}
