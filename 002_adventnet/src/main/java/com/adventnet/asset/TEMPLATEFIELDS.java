/*
 * Names the "TemplateFields" table and its eight fields as string constants, each paired with a
 * 1-based position from TF_ID at 1 to HELPDESKID at 8, held in a non-instantiable final class.
 */
package com.adventnet.asset;

public final class TEMPLATEFIELDS 
{
  private TEMPLATEFIELDS() {}

  public static final String TABLE = "TemplateFields";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String TF_ID = "TF_ID";
  public static final int TF_ID_IDX = 1;

  public static final String TEMPLATEID = "TEMPLATEID";
  public static final int TEMPLATEID_IDX = 2;

  public static final String FIELDID = "FIELDID";
  public static final int FIELDID_IDX = 3;

  public static final String FIELD_INDEX = "FIELD_INDEX";
  /**
   * FIELD_INDEX is itself a field name; its constant FIELD_INDEX_IDX, value 4, is that field's
   * position, not a value stored in the field.
   */
  public static final int FIELD_INDEX_IDX = 4;

  public static final String MANDATORY = "MANDATORY";
  public static final int MANDATORY_IDX = 5;

  public static final String READONLY = "READONLY";
  public static final int READONLY_IDX = 6;

  public static final String DEFAULT_VALUE = "DEFAULT_VALUE";
  public static final int DEFAULT_VALUE_IDX = 7;

  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 8;

}
