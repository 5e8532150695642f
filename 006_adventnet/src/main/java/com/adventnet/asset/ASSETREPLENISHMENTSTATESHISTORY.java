/*
 * Holds the AssetReplenishmentStatesHistory table name and its six column names as string
 * constants, each paired with an _IDX constant giving its 1-based position.
 */
package com.adventnet.asset;

public final class ASSETREPLENISHMENTSTATESHISTORY {
  /**
   * The private constructor keeps this constants holder from being instantiated outside the class.
   */
  private ASSETREPLENISHMENTSTATESHISTORY() {
  }

  public static final String TABLE = "AssetReplenishmentStatesHistory";

  public static final String HISTORYID = "HISTORYID";

  /**
   * Positions start at 1, not 0, and rise by one in declaration order up to 6.
   */
  public static final int HISTORYID_IDX = 1;

  public static final String ASSETREPSTATEID = "ASSETREPSTATEID";

  public static final int ASSETREPSTATEID_IDX = 2;

  public static final String OPERATION = "OPERATION";

  public static final int OPERATION_IDX = 3;

  public static final String OPERATIONOWNERID = "OPERATIONOWNERID";

  public static final int OPERATIONOWNERID_IDX = 4;

  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 5;

  public static final String OPERATIONTIME = "OPERATIONTIME";

  public static final int OPERATIONTIME_IDX = 6;

}
