/*
 * Names the "TemplateDefinition" table and its six fields as string constants with 1-based
 * positions 1 to 6, grouped in a final class with a private constructor.
 */
package com.adventnet.asset;

public final class TEMPLATEDEFINITION 
{
  private TEMPLATEDEFINITION() {}

  public static final String TABLE = "TemplateDefinition";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String TEMPLATEID = "TEMPLATEID";
  /**
   * TEMPLATEID is position 1 here and position 2 in TEMPLATEFIELDS.
   */
  public static final int TEMPLATEID_IDX = 1;

  public static final String ENTITYID = "ENTITYID";
  public static final int ENTITYID_IDX = 2;

  public static final String API_NAME = "API_NAME";
  public static final int API_NAME_IDX = 3;

  public static final String DISPLAY_NAME = "DISPLAY_NAME";
  public static final int DISPLAY_NAME_IDX = 4;

  public static final String DESCRIPTION = "DESCRIPTION";
  public static final int DESCRIPTION_IDX = 5;

  public static final String IS_DEFAULT = "IS_DEFAULT";
  public static final int IS_DEFAULT_IDX = 6;

}
