package com.adventnet.cmdb;

//class for column names of OperatingSystem table. 
public final class OPERATINGSYSTEM
{
  private  OPERATINGSYSTEM() 
  {

  }

  public static final String  TABLE = "OperatingSystem";
  public static final String  CIID
  		 = "CIID";
  /**
   * CIID is the only column declared here, so its index is 1.
   */
  public static final int  CIID_IDX = 1;

}
