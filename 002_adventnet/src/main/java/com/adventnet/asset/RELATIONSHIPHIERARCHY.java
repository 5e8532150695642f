/*
 * Names the "RelationshipHierarchy" table and its four columns: PRIMARYKEYID at 1, PARENTRID at 2,
 * CHILDRID at 3 and HELPDESKID at 4. Each column string equals its constant's name.
 */
package com.adventnet.asset;

public final class RELATIONSHIPHIERARCHY
{
  private RELATIONSHIPHIERARCHY()
  {
  }

  public static final String TABLE = "RelationshipHierarchy";

  public static final String PRIMARYKEYID = "PRIMARYKEYID";

  public static final int PRIMARYKEYID_IDX = 1;

  public static final String PARENTRID = "PARENTRID";

  public static final int PARENTRID_IDX = 2;

  public static final String CHILDRID = "CHILDRID";

  public static final int CHILDRID_IDX = 3;

  public static final String HELPDESKID = "HELPDESKID";

  public static final int HELPDESKID_IDX = 4;

}
