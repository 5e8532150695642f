package com.adventnet.asset;

/**
 * Column names and 1-based positions for the Custom_Schedule table, nine columns.
 */
public final class CUSTOM_SCHEDULE {
  private CUSTOM_SCHEDULE() {
  }

  public static final String TABLE = "Custom_Schedule";

  /**
   * <p> Unique ID of the schedule.</p>
   */
  public static final String SCHEDULE_ID = "SCHEDULE_ID";

  public static final int SCHEDULE_ID_IDX = 1;

  /**
   * <p> Executor class used in Schedule Task.</p>
   */
  public static final String EXECUTORCLASS = "EXECUTORCLASS";

  /**
   * EXECUTORCLASS holds a class name. ARGUMENTS at 8 holds what is passed when that object is
   * created.
   */
  public static final int EXECUTORCLASS_IDX = 2;

  /**
   * <p> Execution Type of the Schedule.</p>
   */
  public static final String EXECUTION_TYPE = "EXECUTION_TYPE";

  public static final int EXECUTION_TYPE_IDX = 3;

  /**
   * <p> LoginId of creator of Schedule.</p>
   */
  public static final String CREATED_BY = "CREATED_BY";

  public static final int CREATED_BY_IDX = 4;

  /**
   * <p> Time of creation of the Schedule.</p>
   */
  public static final String CREATED_TIME = "CREATED_TIME";

  public static final int CREATED_TIME_IDX = 5;

  /**
   * <p> Result Path of the Schedule.</p>
   */
  public static final String RESULT = "RESULT";

  public static final int RESULT_IDX = 6;

  /**
   * <p> True, if the Schedule is default.
   * </p>
   */
  public static final String ISSDPDEFAULT = "ISSDPDEFAULT";

  public static final int ISSDPDEFAULT_IDX = 7;

  /**
   * <p> Arguments to be passed while creating the object.</p>
   */
  public static final String ARGUMENTS = "ARGUMENTS";

  public static final int ARGUMENTS_IDX = 8;

  /**
   * <p> HelpdeskId of the creator.</p>
   */
  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID is the last column, at 9.
   */
  public static final int HELPDESKID_IDX = 9;

}
