package com.adventnet.cmdb;

//class for column names of RoomSensor table. 
public final class ROOMSENSOR
{
  private  ROOMSENSOR() 
  {

  }

  public static final String  TABLE = "RoomSensor";
  public static final String  CIID
  		 = "CIID";
  /**
   * CIID is the sole column declared here, hence index 1.
   */
  public static final int  CIID_IDX = 1;

}
