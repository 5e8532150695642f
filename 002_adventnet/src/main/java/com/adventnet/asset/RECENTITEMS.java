/*
 * Names the "RecentItems" table and its nine columns. Each has a 1-based position in declaration
 * order, from ITEMID at 1 to HELPDESKID at 9.
 */
package com.adventnet.asset;

public final class RECENTITEMS
{
  private RECENTITEMS()
  {
  }

  public static final String TABLE = "RecentItems";

  public static final String ITEMID = "ITEMID";

  public static final int ITEMID_IDX = 1;

  public static final String URL = "URL";

  public static final int URL_IDX = 2;

  public static final String DISPLAYSTR = "DISPLAYSTR";

  public static final int DISPLAYSTR_IDX = 3;

  public static final String USERID = "USERID";

  public static final int USERID_IDX = 4;

  /**
   * The column string for DATE is just "DATE", at position 5, between USERID at 4 and MODULENAME
   * at 6.
   */
  public static final String DATE = "DATE";

  public static final int DATE_IDX = 5;

  public static final String MODULENAME = "MODULENAME";

  public static final int MODULENAME_IDX = 6;

  public static final String IMAGE = "IMAGE";

  public static final int IMAGE_IDX = 7;

  public static final String DETAILID = "DETAILID";

  public static final int DETAILID_IDX = 8;

  public static final String HELPDESKID = "HELPDESKID";

  public static final int HELPDESKID_IDX = 9;

}
