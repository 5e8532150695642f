/*
 * Names the "RegionDefinition" table and its four columns: REGIONID at 1, REGIONNAME at 2,
 * REGIONDESC at 3 and ISDELETED at 4.
 */
package com.adventnet.asset;

public final class REGIONDEFINITION
{
  private REGIONDEFINITION()
  {
  }

  public static final String TABLE = "RegionDefinition";

  public static final String REGIONID = "REGIONID";

  public static final int REGIONID_IDX = 1;

  public static final String REGIONNAME = "REGIONNAME";

  public static final int REGIONNAME_IDX = 2;

  public static final String REGIONDESC = "REGIONDESC";

  public static final int REGIONDESC_IDX = 3;

  public static final String ISDELETED = "ISDELETED";
  public static final int ISDELETED_IDX = 4;

}
