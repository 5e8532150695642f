/*
 * Names the "UnInsSoftwareInfo" table and its five fields as string constants, each with a 1-based
 * position from SOFTWAREID at 1 to DESCRIPTION at 5, grouped in a final class that cannot be
 * instantiated.
 */
package com.adventnet.asset;

public final class UNINSSOFTWAREINFO 
{
  private UNINSSOFTWAREINFO() {}

  public static final String TABLE = "UnInsSoftwareInfo";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SOFTWAREID = "SOFTWAREID";
  public static final int SOFTWAREID_IDX = 1;

  public static final String WORKSTATIONID = "WORKSTATIONID";
  public static final int WORKSTATIONID_IDX = 2;

  public static final String SOFTWARENAME = "SOFTWARENAME";
  public static final int SOFTWARENAME_IDX = 3;

  public static final String VERSION = "VERSION";
  public static final int VERSION_IDX = 4;

  public static final String DESCRIPTION = "DESCRIPTION";
  public static final int DESCRIPTION_IDX = 5;

}
