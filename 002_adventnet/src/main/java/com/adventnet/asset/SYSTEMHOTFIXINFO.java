/*
 * Names the "SystemHotFixInfo" table and its five fields as string constants, each with a 1-based
 * position from 1 to 5, grouped in a final class that cannot be instantiated.
 */
package com.adventnet.asset;

public final class SYSTEMHOTFIXINFO 
{
  private SYSTEMHOTFIXINFO() {}

  public static final String TABLE = "SystemHotFixInfo";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SYSTEMHOTFIXINFOID = "SYSTEMHOTFIXINFOID";
  public static final int SYSTEMHOTFIXINFOID_IDX = 1;

  public static final String WORKSTATIONID = "WORKSTATIONID";
  /**
   * WORKSTATIONID is position 2 here, unlike position 1 in SYSTEMINFO.
   */
  public static final int WORKSTATIONID_IDX = 2;

  public static final String HOTFIXID = "HOTFIXID";
  public static final int HOTFIXID_IDX = 3;

  public static final String INSTALLEDBY = "INSTALLEDBY";
  public static final int INSTALLEDBY_IDX = 4;

  public static final String INSTALLEDON = "INSTALLEDON";
  public static final int INSTALLEDON_IDX = 5;

}
