/*
 * Holds the RoomSensorList table name and three columns, CIID, SENSORNAME and SENSORTYPE, at
 * positions 1 to 3, and each string value matches its constant's name.
 */
package com.adventnet.cmdb;

//class for column names of RoomSensorList table. 
public final class ROOMSENSORLIST
{
  private  ROOMSENSORLIST() 
  {

  }

  public static final String  TABLE = "RoomSensorList";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  SENSORNAME
  		 = "SENSORNAME";
  public static final int  SENSORNAME_IDX = 2;

  public static final String  SENSORTYPE
  		 = "SENSORTYPE";
  public static final int  SENSORTYPE_IDX = 3;

}
