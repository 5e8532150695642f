/*
 * Names the "UnknownTypeOID" table and its five fields as string constants with 1-based positions
 * from UNKNOWNTYPEOIDID at 1 to HELPDESKID at 5, in a final class with a private constructor.
 */
package com.adventnet.asset;

public final class UNKNOWNTYPEOID 
{
  private UNKNOWNTYPEOID() {}

  public static final String TABLE = "UnknownTypeOID";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String UNKNOWNTYPEOIDID = "UNKNOWNTYPEOIDID";
  public static final int UNKNOWNTYPEOIDID_IDX = 1;

  public static final String OID = "OID";
  public static final int OID_IDX = 2;

  public static final String SYSDESCR = "SYSDESCR";
  public static final int SYSDESCR_IDX = 3;

  public static final String DEVICENAME = "DEVICENAME";
  public static final int DEVICENAME_IDX = 4;

  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 5;

}
