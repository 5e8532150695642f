/*
 * Names the "Relationship" table and its eleven columns. Each is paired with a 1-based position
 * that follows declaration order, from RELATIONSHIPID at 1 to HELPDESKID at 11.
 */
package com.adventnet.asset;

public final class RELATIONSHIP
{
  private RELATIONSHIP()
  {
  }

  public static final String TABLE = "Relationship";

  public static final String RELATIONSHIPID = "RELATIONSHIPID";

  public static final int RELATIONSHIPID_IDX = 1;

  /**
   * CITYPEID1 and CITYPEID2 are two distinct columns at 2 and 3, told apart only by the trailing
   * digit.
   */
  public static final String CITYPEID1 = "CITYPEID1";

  public static final int CITYPEID1_IDX = 2;

  public static final String CITYPEID2 = "CITYPEID2";

  public static final int CITYPEID2_IDX = 3;

  public static final String RELATIONSHIPTYPEID = "RELATIONSHIPTYPEID";

  public static final int RELATIONSHIPTYPEID_IDX = 4;

  public static final String CARDINALITY = "CARDINALITY";

  public static final int CARDINALITY_IDX = 5;

  /**
   * RELATTRIBUTETABLENAME at 6 and RELATTRIBUTECOLUMNNAME at 7 sit next to each other, followed by
   * VIEWNAME at 8.
   */
  public static final String RELATTRIBUTETABLENAME = "RELATTRIBUTETABLENAME";

  public static final int RELATTRIBUTETABLENAME_IDX = 6;

  public static final String RELATTRIBUTECOLUMNNAME = "RELATTRIBUTECOLUMNNAME";

  public static final int RELATTRIBUTECOLUMNNAME_IDX = 7;

  public static final String VIEWNAME = "VIEWNAME";

  public static final int VIEWNAME_IDX = 8;

  /**
   * ISDEFAULT and ISVISIBLE take 9 and 10, just before HELPDESKID at 11.
   */
  public static final String ISDEFAULT = "ISDEFAULT";

  public static final int ISDEFAULT_IDX = 9;

  public static final String ISVISIBLE = "ISVISIBLE";

  public static final int ISVISIBLE_IDX = 10;

  public static final String HELPDESKID = "HELPDESKID";

  public static final int HELPDESKID_IDX = 11;

}
