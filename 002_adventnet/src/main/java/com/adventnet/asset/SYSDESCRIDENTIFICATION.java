/*
 * Names the "SysDescrIdentification" table and its six fields as string constants, each paired
 * with a 1-based position from 1 to 6. The final class with a private constructor serves only as a
 * holder for these values.
 */
package com.adventnet.asset;

public final class SYSDESCRIDENTIFICATION 
{
  private SYSDESCRIDENTIFICATION() {}

  public static final String TABLE = "SysDescrIdentification";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String SYSDESCRID = "SYSDESCRID";
  public static final int SYSDESCRID_IDX = 1;

  public static final String SYSDESCRPARSESTRING = "SYSDESCRPARSESTRING";
  public static final int SYSDESCRPARSESTRING_IDX = 2;

  public static final String TYPE = "TYPE";
  public static final int TYPE_IDX = 3;

  public static final String COMPONENTTYPEID = "COMPONENTTYPEID";
  public static final int COMPONENTTYPEID_IDX = 4;

  public static final String SNMPINVENTORYTYPEID = "SNMPINVENTORYTYPEID";
  public static final int SNMPINVENTORYTYPEID_IDX = 5;

  public static final String MODELOID = "MODELOID";
  /**
   * MODELOID_IDX, at 6, is the highest position in this class.
   */
  public static final int MODELOID_IDX = 6;

}
