package com.adventnet.cmdb;

//class for column names of Oracle table. 
public final class ORACLE
{
  private  ORACLE() 
  {

  }

  public static final String  TABLE = "Oracle";
  public static final String  CIID
  		 = "CIID";
  /**
   * CIID is the sole column in this table, hence index 1.
   */
  public static final int  CIID_IDX = 1;

}
