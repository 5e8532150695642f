/*
 * Holds the NTP table name and three columns, CIID, OSVERSION and SYSTEMTYPE, at positions 1, 2
 * and 3.
 */
package com.adventnet.cmdb;

//class for column names of NTP table. 
public final class NTP
{
  private  NTP() 
  {

  }

  public static final String  TABLE = "NTP";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  OSVERSION
  		 = "OSVERSION";
  public static final int  OSVERSION_IDX = 2;

  public static final String  SYSTEMTYPE
  		 = "SYSTEMTYPE";
  public static final int  SYSTEMTYPE_IDX = 3;

}
