package com.adventnet.cmdb;

//class for column names of People table. 
public final class PEOPLE
{
  private  PEOPLE() 
  {

  }

  public static final String  TABLE = "People";
  public static final String  CIID
  		 = "CIID";
  /**
   * CIID is the only column declared here, so its index is 1.
   */
  public static final int  CIID_IDX = 1;

}
