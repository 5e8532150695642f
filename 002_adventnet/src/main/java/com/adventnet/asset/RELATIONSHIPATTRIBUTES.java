/*
 * Names the "RelationshipAttributes" table and its four columns: PRIMARYKEYID at 1, RELATIONSHIPID
 * at 2, RELATIONSHIPID2 at 3 and ATTRIBUTEID at 4.
 */
package com.adventnet.asset;

public final class RELATIONSHIPATTRIBUTES
{
  private RELATIONSHIPATTRIBUTES()
  {
  }

  public static final String TABLE = "RelationshipAttributes";

  public static final String PRIMARYKEYID = "PRIMARYKEYID";

  public static final int PRIMARYKEYID_IDX = 1;

  public static final String RELATIONSHIPID = "RELATIONSHIPID";

  public static final int RELATIONSHIPID_IDX = 2;

  /**
   * RELATIONSHIPID2 is a second column, separate from RELATIONSHIPID, one position after it.
   */
  public static final String RELATIONSHIPID2 = "RELATIONSHIPID2";

  public static final int RELATIONSHIPID2_IDX = 3;

  public static final String ATTRIBUTEID = "ATTRIBUTEID";

  public static final int ATTRIBUTEID_IDX = 4;
}
