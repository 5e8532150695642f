/*
 * Holds the ComponentType table name and its nine column names as string constants, each with an
 * _IDX constant giving its 1-based position in declaration order.
 */
package com.adventnet.asset;

public final class COMPONENTTYPE {
  /**
   * The private constructor keeps this constants holder from being instantiated outside the class.
   */
  private COMPONENTTYPE() {
  }

  public static final String TABLE = "ComponentType";

  public static final String COMPONENTTYPEID = "COMPONENTTYPEID";

  public static final int COMPONENTTYPEID_IDX = 1;

  public static final String RESOURCETYPEID = "RESOURCETYPEID";

  public static final int RESOURCETYPEID_IDX = 2;

  public static final String RESOURCECATEGORYID = "RESOURCECATEGORYID";

  public static final int RESOURCECATEGORYID_IDX = 3;

  public static final String COMPONENTTYPENAME = "COMPONENTTYPENAME";

  public static final int COMPONENTTYPENAME_IDX = 4;

  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 5;

  public static final String ISVISIBLE = "ISVISIBLE";

  public static final int ISVISIBLE_IDX = 6;

  /**
   * HELPDESKID takes 7 because it is declared between ISVISIBLE and ISDEFAULT; indexes follow
   * declaration order alone.
   */
  public static final String HELPDESKID = "HELPDESKID";

  public static final int HELPDESKID_IDX = 7;

  public static final String ISDEFAULT = "ISDEFAULT";

  public static final int ISDEFAULT_IDX = 8;

  public static final String ISDELETABLE = "ISDELETABLE";

  /**
   * ISDELETABLE is the last column declared, so its index 9 equals the column count.
   */
  public static final int ISDELETABLE_IDX = 9;

}
