package com.adventnet.cmdb;

//class for column names of People_Workstation table. 
public final class PEOPLE_WORKSTATION
{
  private  PEOPLE_WORKSTATION() 
  {

  }

  public static final String  TABLE = "People_Workstation";
  public static final String  PRIMARYKEYID
  		 = "PRIMARYKEYID";
  /**
   * PRIMARYKEYID is the only column declared here, so its index is 1.
   */
  public static final int  PRIMARYKEYID_IDX = 1;

}
