package com.adventnet.cmdb;

//class for column names of ProjectorCI table. 
public final class PROJECTORCI
{
  private  PROJECTORCI() 
  {

  }

  public static final String  TABLE = "ProjectorCI";
  public static final String  CIID
  		 = "CIID";
  /**
   * CIID is the only column declared here, so its index is 1.
   */
  public static final int  CIID_IDX = 1;

}
