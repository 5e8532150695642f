/*
 * Lists the ColumnAliases table name and its 27 column names as string constants, each paired with
 * an _IDX constant giving its 1-based position. Every column constant's string equals its own
 * field identifier, so a column's name matches the Java field that holds it.
 */
package com.adventnet.asset;

public final class COLUMNALIASES {
  /**
   * The private constructor means the class holds only static constants and cannot be instantiated
   * from outside.
   */
  private COLUMNALIASES() {
  }

  /**
   * Only the table name is mixed case; every column constant below is upper case.
   */
  public static final String TABLE = "ColumnAliases";

  /**
   * <p> ID for the ColumnAliases entry</p>
   */
  public static final String COLUMNALIASESID = "COLUMNALIASESID";

  /**
   * Positions start at 1, not 0, so COLUMNALIASESID, the first column declared, has index 1.
   */
  public static final int COLUMNALIASESID_IDX = 1;

  /**
   * <p> Name of the TableView for Information Relationship.</p>
   */
  public static final String TABLENAME = "TABLENAME";

  public static final int TABLENAME_IDX = 2;

  /**
   * <p> Name of the column being aliased.
   * </p>
   */
  public static final String COLUMNNAME = "COLUMNNAME";

  public static final int COLUMNNAME_IDX = 3;

  /**
   * ALIASNAME is the fourth column declared, so its index is 4, one past COLUMNNAME_IDX.
   */
  public static final String ALIASNAME = "ALIASNAME";

  public static final int ALIASNAME_IDX = 4;

  public static final String ADMINLABEL = "ADMINLABEL";

  public static final int ADMINLABEL_IDX = 5;

  public static final String COLUMNDESC = "COLUMNDESC";

  public static final int COLUMNDESC_IDX = 6;

  public static final String FIELD_TYPE = "FIELD_TYPE";

  /**
   * Each _IDX is the previous one plus one, so FIELD_TYPE, the seventh column declared, gets 7.
   */
  public static final int FIELD_TYPE_IDX = 7;

  public static final String DEFAULT_VALUE = "DEFAULT_VALUE";

  public static final int DEFAULT_VALUE_IDX = 8;

  public static final String FIXED_LENGTH = "FIXED_LENGTH";

  public static final int FIXED_LENGTH_IDX = 9;

  public static final String ONLY_NUMERIC = "ONLY_NUMERIC";

  public static final int ONLY_NUMERIC_IDX = 10;

  public static final String IS_COMMON = "IS_COMMON";

  public static final int IS_COMMON_IDX = 11;

  public static final String IS_PII = "IS_PII";

  public static final int IS_PII_IDX = 12;

  public static final String TO_DELETE = "TO_DELETE";

  public static final int TO_DELETE_IDX = 13;

  public static final String IS_ENCRYPTED = "IS_ENCRYPTED";

  /**
   * IS_ENCRYPTED follows TO_DELETE at 13, so its index is 14.
   */
  public static final int IS_ENCRYPTED_IDX = 14;

  public static final String CONFIG_JSON = "CONFIG_JSON";

  public static final int CONFIG_JSON_IDX = 15;

  public static final String OPTIONS_ADDITIONAL_ATTRIBUTES = "OPTIONS_ADDITIONAL_ATTRIBUTES";

  public static final int OPTIONS_ADDITIONAL_ATTRIBUTES_IDX = 16;

  public static final String CATEGORY_ID = "CATEGORY_ID";

  public static final int CATEGORY_ID_IDX = 17;

  public static final String API_NAME = "API_NAME";

  public static final int API_NAME_IDX = 18;

  public static final String REFERENCE_ENTITY_ID = "REFERENCE_ENTITY_ID";

  public static final int REFERENCE_ENTITY_ID_IDX = 19;

  public static final String FK_CONSTRAINT = "FK_CONSTRAINT";

  public static final int FK_CONSTRAINT_IDX = 20;

  public static final String CRITERIA_JSON = "CRITERIA_JSON";

  /**
   * CRITERIA_JSON sits at 21, after FK_CONSTRAINT at 20 and before REFERENCE_COLUMN_ID at 22;
   * inserting a column here would shift every later index.
   */
  public static final int CRITERIA_JSON_IDX = 21;

  public static final String REFERENCE_COLUMN_ID = "REFERENCE_COLUMN_ID";

  public static final int REFERENCE_COLUMN_ID_IDX = 22;

  public static final String FIELD_GROUP = "FIELD_GROUP";

  public static final int FIELD_GROUP_IDX = 23;

  public static final String OPTIONS_HAS_IMAGE = "OPTIONS_HAS_IMAGE";

  public static final int OPTIONS_HAS_IMAGE_IDX = 24;

  public static final String IS_UDF = "IS_UDF";

  public static final int IS_UDF_IDX = 25;

  public static final String INACTIVE = "INACTIVE";

  public static final int INACTIVE_IDX = 26;

  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID is the last column declared, so its index 27 also equals the total column count; a
   * column appended after it would take 28.
   */
  public static final int HELPDESKID_IDX = 27;

}
