/*
 * Names the "Table_Module_Mapping" table and its four fields as string constants with 1-based
 * positions 1 to 4; the final class only groups these values.
 */
package com.adventnet.asset;

public final class TABLE_MODULE_MAPPING 
{
  private TABLE_MODULE_MAPPING() {}

  /**
   * The table name string keeps its underscores and mixed case exactly as written here.
   */
  public static final String TABLE = "Table_Module_Mapping";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String ID = "ID";
  public static final int ID_IDX = 1;

  public static final String TABLENAME_PATTERN = "TABLENAME_PATTERN";
  public static final int TABLENAME_PATTERN_IDX = 2;

  public static final String MODULE_NAME = "MODULE_NAME";
  public static final int MODULE_NAME_IDX = 3;

  public static final String DESCRIPTION = "DESCRIPTION";
  public static final int DESCRIPTION_IDX = 4;

}
