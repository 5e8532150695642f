/*
 * Names the "SWInstallationKeyInfo" table and its three fields as string constants, each paired
 * with a 1-based position from 1 to 3, in a non-instantiable final class.
 */
package com.adventnet.asset;

public final class SWINSTALLATIONKEYINFO 
{
  private SWINSTALLATIONKEYINFO() {}

  public static final String TABLE = "SWInstallationKeyInfo";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SOFTWAREINFOID = "SOFTWAREINFOID";
  public static final int SOFTWAREINFOID_IDX = 1;

  public static final String PRODUCTID = "PRODUCTID";
  public static final int PRODUCTID_IDX = 2;

  public static final String PRODUCTKEY = "PRODUCTKEY";
  public static final int PRODUCTKEY_IDX = 3;

}
