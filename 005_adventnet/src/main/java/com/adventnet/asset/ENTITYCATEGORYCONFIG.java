/*
 * Names the EntityCategoryConfig table and its eight columns, each string paired with a 1-based
 * position running 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class ENTITYCATEGORYCONFIG {



    /**
     * Private constructor; only the static constants are used.
     */
    private ENTITYCATEGORYCONFIG(){
    }
  public static final String TABLE = "EntityCategoryConfig";
  public static final String CONFIG_ID = "CONFIG_ID";
  public static final int CONFIG_ID_IDX = 1;
  public static final String CATEGORY_ID = "CATEGORY_ID";
  public static final int CATEGORY_ID_IDX = 2;
  public static final String ENTITY_ID = "ENTITY_ID";
  public static final int ENTITY_ID_IDX = 3;
  /**
   * CURRENT_TABLE is a column name string like the others, distinct from the TABLE constant that
   * holds the table name itself.
   */
  public static final String CURRENT_TABLE = "CURRENT_TABLE";
  public static final int CURRENT_TABLE_IDX = 4;
  public static final String CURRENT_MULTISELECT_TABLE = "CURRENT_MULTISELECT_TABLE";
  public static final int CURRENT_MULTISELECT_TABLE_IDX = 5;
  public static final String TOTAL_FIELDS = "TOTAL_FIELDS";
  public static final int TOTAL_FIELDS_IDX = 6;
  public static final String MAX_FIELDS = "MAX_FIELDS";
  public static final int MAX_FIELDS_IDX = 7;
  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 8;
}
