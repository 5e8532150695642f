package com.adventnet.asset;

/**
 * Table Class for Laptop
 *
 */
public final class LAPTOP {
private LAPTOP (){
}
/**
 * Table Name: Laptop
 */
  public static final java.lang.String TABLE="Laptop";
  /**
   * Single column, so its index is 1.
   */
  public static final java.lang.String WORKSTATIONID="WORKSTATIONID";
/**
* Index Position for coulmn WORKSTATIONID
*/
  public static final int WORKSTATIONID_IDX=1;
}
