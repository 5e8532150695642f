/*
 * Names the "SystemADOUInfo" table and its two fields, WORKSTATIONID at position 1 and OUID at
 * position 2, in a non-instantiable final class.
 */
package com.adventnet.asset;

public final class SYSTEMADOUINFO 
{
  private SYSTEMADOUINFO() {}

  public static final String TABLE = "SystemADOUInfo";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String WORKSTATIONID = "WORKSTATIONID";
  public static final int WORKSTATIONID_IDX = 1;

  public static final String OUID = "OUID";
  public static final int OUID_IDX = 2;

}
