/*
 * Names the "UDF_PickListValues" table and its five fields as string constants with 1-based
 * positions 1 to 5, in a non-instantiable final class.
 */
package com.adventnet.asset;

public final class UDF_PICKLISTVALUES 
{
  private UDF_PICKLISTVALUES() {}

  public static final String TABLE = "UDF_PickListValues";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String PICKLISTID = "PickListID";
  /**
   * PICKLISTID's string is the mixed-case "PickListID", unlike the upper-case name of its constant
   * and of every other field in this class.
   */
  public static final int PICKLISTID_IDX = 1;

  public static final String TABLENAME = "TABLENAME";
  public static final int TABLENAME_IDX = 2;

  public static final String COLUMNNAME = "COLUMNNAME";
  public static final int COLUMNNAME_IDX = 3;

  public static final String VALUE = "VALUE";
  public static final int VALUE_IDX = 4;

  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 5;

}
