package com.adventnet.asset;

/**
 * A single column: SOFTWAREINFOID at index 1 is the whole row.
 */
public final class MAXUSEDSWINFO
{
  private MAXUSEDSWINFO()
  {
  }

  /** <p>This table holds max used software informations</p>**/
  public static final  String TABLE = "MaxUsedSwInfo";

  /** <p>The Id of the software</p>  Not Null <br>**/
  public static final  String SOFTWAREINFOID= "SOFTWAREINFOID";

  /**
              * <p>The Id of the software</p>
              **/
  public static final int SOFTWAREINFOID_IDX = 1;

}
