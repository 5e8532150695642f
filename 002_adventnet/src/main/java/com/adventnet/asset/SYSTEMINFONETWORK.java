/*
 * Names the "SystemInfoNetwork" table and its two fields, WORKSTATIONID at position 1 and
 * NETWORKID at position 2, as constants in a non-instantiable final class.
 */
package com.adventnet.asset;

public final class SYSTEMINFONETWORK 
{
  private SYSTEMINFONETWORK() {}

  public static final String TABLE = "SystemInfoNetwork";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String WORKSTATIONID = "WORKSTATIONID";
  public static final int WORKSTATIONID_IDX = 1;

  public static final String NETWORKID = "NETWORKID";
  public static final int NETWORKID_IDX = 2;

}
