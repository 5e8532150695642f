/*
 * Names the "TaskTable" table and its eight fields as string constants, each with a 1-based
 * position from TASKID at 1 to REMINDBEFORE at 8, held in a final class that is never
 * instantiated.
 */
package com.adventnet.asset;

public final class TASKTABLE 
{
  private TASKTABLE() {}

  public static final String TABLE = "TaskTable";

  /**
   * <p>Field IDs and Indexes</p>
   **/
  public static final String TASKID = "TASKID";
  public static final int TASKID_IDX = 1;

  public static final String HELPDESKID = "HELPDESKID";
  /**
   * HELPDESKID is position 2 here but 4 in SWCOMPLIANCETYPE and 8 in TEMPLATEFIELDS, so its index
   * has to come from this class.
   */
  public static final int HELPDESKID_IDX = 2;

  public static final String TASKDATE = "TASKDATE";
  public static final int TASKDATE_IDX = 3;

  public static final String TASKTEXT = "TASKTEXT";
  public static final int TASKTEXT_IDX = 4;

  public static final String USERID = "USERID";
  public static final int USERID_IDX = 5;

  public static final String TASKSTATUS = "TASKSTATUS";
  public static final int TASKSTATUS_IDX = 6;

  public static final String MODULE = "MODULE";
  public static final int MODULE_IDX = 7;

  public static final String REMINDBEFORE = "REMINDBEFORE";
  public static final int REMINDBEFORE_IDX = 8;

}
