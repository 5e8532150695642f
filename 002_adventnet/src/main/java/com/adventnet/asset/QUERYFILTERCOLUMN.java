/*
 * Names the "QueryFilterColumn" table and its seven columns, each with a 1-based position, from
 * COLUMN_ID at 1 to PICKUPQUERY at 7.
 */
package com.adventnet.asset;

public final class QUERYFILTERCOLUMN
{
  private QUERYFILTERCOLUMN()
  {
  }

  public static final String TABLE = "QueryFilterColumn";

  /**
   * COLUMN_ID and TYPE_ID keep the underscore in both the constant and the column string, unlike
   * QUERYID and SUBQUERYID at 4 and 5.
   */
  public static final String COLUMN_ID = "COLUMN_ID";

  public static final int COLUMN_ID_IDX = 1;

  public static final String NAME = "NAME";

  public static final int NAME_IDX = 2;

  public static final String ALIAS = "ALIAS";

  public static final int ALIAS_IDX = 3;

  public static final String QUERYID = "QUERYID";

  public static final int QUERYID_IDX = 4;

  public static final String SUBQUERYID = "SUBQUERYID";

  public static final int SUBQUERYID_IDX = 5;

  public static final String TYPE_ID = "TYPE_ID";

  public static final int TYPE_ID_IDX = 6;

  public static final String PICKUPQUERY = "PICKUPQUERY";

  public static final int PICKUPQUERY_IDX = 7;

}
