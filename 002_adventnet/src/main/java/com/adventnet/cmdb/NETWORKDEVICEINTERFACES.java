/*
 * Holds the NetworkDeviceInterfaces table name and ten interface column names, each with its
 * 1-based position in declaration order.
 */
package com.adventnet.cmdb;

//class for column names of NetworkDeviceInterfaces table. 
public final class NETWORKDEVICEINTERFACES
{
  /**
   * Private constructor: the class only holds static constants and cannot be instantiated from
   * outside.
   */
  private  NETWORKDEVICEINTERFACES() 
  {

  }

  /**
   * The column list and positions match RouterInterfaces exactly, from CIID at 1 to IFADMINSTATUS
   * at 10, and a change to one class does not carry over to the other.
   */
  public static final String  TABLE = "NetworkDeviceInterfaces";
  public static final String  CIID
  		 = "CIID";
  public static final int  CIID_IDX = 1;

  public static final String  IFINDEX
  		 = "IFINDEX";
  public static final int  IFINDEX_IDX = 2;

  public static final String  IFDESCR
  		 = "IFDESCR";
  public static final int  IFDESCR_IDX = 3;

  public static final String  IFTYPE
  		 = "IFTYPE";
  public static final int  IFTYPE_IDX = 4;

  public static final String  IFSPEED
  		 = "IFSPEED";
  public static final int  IFSPEED_IDX = 5;

  public static final String  IFPHYADDR
  		 = "IFPHYADDR";
  public static final int  IFPHYADDR_IDX = 6;

  public static final String  ADDRESS
  		 = "ADDRESS";
  public static final int  ADDRESS_IDX = 7;

  public static final String  NETMASK
  		 = "NETMASK";
  public static final int  NETMASK_IDX = 8;

  public static final String  IFOPERSTATUS
  		 = "IFOPERSTATUS";
  public static final int  IFOPERSTATUS_IDX = 9;

  public static final String  IFADMINSTATUS
  		 = "IFADMINSTATUS";
  public static final int  IFADMINSTATUS_IDX = 10;

}
