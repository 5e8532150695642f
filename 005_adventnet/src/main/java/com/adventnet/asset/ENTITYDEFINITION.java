/*
 * Names the EntityDefinition table and its twenty-two columns, pairing each column string,
 * identical to its constant's identifier, with a 1-based position. Positions are literal numbers
 * written out from 1 to 22 in declaration order, so inserting a column in the middle means
 * renumbering every later index by hand.
 */
package com.adventnet.asset;

public final class ENTITYDEFINITION {



    /**
     * Private constructor; the final class is a holder of static constants only.
     */
    private ENTITYDEFINITION(){
    }
  public static final String TABLE = "EntityDefinition";
  public static final String ENTITY_ID = "ENTITY_ID";
  public static final int ENTITY_ID_IDX = 1;
  /**
   * Two name pairs follow the id: API names at positions 2 and 3, display names at 4 and 5,
   * singular before plural in each.
   */
  public static final String API_NAME = "API_NAME";
  public static final int API_NAME_IDX = 2;
  public static final String API_PLURAL_NAME = "API_PLURAL_NAME";
  public static final int API_PLURAL_NAME_IDX = 3;
  public static final String DISPLAY_NAME = "DISPLAY_NAME";
  public static final int DISPLAY_NAME_IDX = 4;
  public static final String DISPLAY_PLURAL_NAME = "DISPLAY_PLURAL_NAME";
  public static final int DISPLAY_PLURAL_NAME_IDX = 5;
  /**
   * Creation and update columns fill positions 6 through 9, each by-column before its time-column.
   */
  public static final String CREATED_BY = "CREATED_BY";
  public static final int CREATED_BY_IDX = 6;
  public static final String CREATED_TIME = "CREATED_TIME";
  public static final int CREATED_TIME_IDX = 7;
  public static final String UPDATED_BY = "UPDATED_BY";
  public static final int UPDATED_BY_IDX = 8;
  public static final String UPDATED_TIME = "UPDATED_TIME";
  public static final int UPDATED_TIME_IDX = 9;
  public static final String PARENT_ID = "PARENT_ID";
  public static final int PARENT_ID_IDX = 10;
  public static final String CATEGORY_ID = "CATEGORY_ID";
  public static final int CATEGORY_ID_IDX = 11;
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final int DESCRIPTION_IDX = 12;
  public static final String ICON = "ICON";
  public static final int ICON_IDX = 13;
  public static final String ENTITY_TYPE = "ENTITY_TYPE";
  public static final int ENTITY_TYPE_IDX = 14;
  public static final String INACTIVE = "INACTIVE";
  public static final int INACTIVE_IDX = 15;
  /**
   * The IS_ and CAN_ columns run as one block from position 16 to 21.
   */
  public static final String IS_TASK_SUPPORTED = "IS_TASK_SUPPORTED";
  public static final int IS_TASK_SUPPORTED_IDX = 16;
  public static final String IS_ATTACHMENT_SUPPORTED = "IS_ATTACHMENT_SUPPORTED";
  public static final int IS_ATTACHMENT_SUPPORTED_IDX = 17;
  public static final String IS_COMMENT_SUPPORTED = "IS_COMMENT_SUPPORTED";
  public static final int IS_COMMENT_SUPPORTED_IDX = 18;
  public static final String IS_REPORT_SUPPORTED = "IS_REPORT_SUPPORTED";
  public static final int IS_REPORT_SUPPORTED_IDX = 19;
  public static final String CAN_BE_REFERRED = "CAN_BE_REFERRED";
  public static final int CAN_BE_REFERRED_IDX = 20;
  public static final String IS_DRAFT = "IS_DRAFT";
  public static final int IS_DRAFT_IDX = 21;
  /**
   * HELPDESKID closes the list at 22, the highest index.
   */
  public static final String HELPDESKID = "HELPDESKID";
  public static final int HELPDESKID_IDX = 22;
}
