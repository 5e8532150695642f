package com.adventnet.asset;

/**
 * Column names and 1-based positions for the CustomReportSettings table, 26 columns.
 */
public final class CUSTOMREPORTSETTINGS {
  private CUSTOMREPORTSETTINGS() {
  }

  public static final String TABLE = "CustomReportSettings";

  /**
   * <p> Id of the Custom Report Settings</p>
   */
  public static final String SETID = "SETID";

  public static final int SETID_IDX = 1;

  /**
   * <p> Font size of the report title
   * </p>
   */
  public static final String FSTEXTSIZE = "FSTEXTSIZE";

  /**
   * Positions 2 to 6 are the font sizes, in this order: title, contents, date, time and numbers.
   */
  public static final int FSTEXTSIZE_IDX = 2;

  /**
   * <p> Font size of the contents in the report
   * </p>
   */
  public static final String FTEXTSIZE = "FTEXTSIZE";

  public static final int FTEXTSIZE_IDX = 3;

  /**
   * <p> Font size of the date in the report
   * </p>
   */
  public static final String FDATESIZE = "FDATESIZE";

  public static final int FDATESIZE_IDX = 4;

  /**
   * <p> Font size of the time in the report
   * </p>
   */
  public static final String FTIMESIZE = "FTIMESIZE";

  public static final int FTIMESIZE_IDX = 5;

  /**
   * <p> Font size of the numbers in the report
   * </p>
   */
  public static final String FNUMBERSIZE = "FNUMBERSIZE";

  public static final int FNUMBERSIZE_IDX = 6;

  /**
   * <p> width of the cell in report
   * </p>
   */
  public static final String CELLWIDTH = "CELLWIDTH";

  public static final int CELLWIDTH_IDX = 7;

  /**
   * <p> height of the cell in report
   * </p>
   */
  public static final String CELLHEIGHT = "CELLHEIGHT";

  public static final int CELLHEIGHT_IDX = 8;

  /**
   * <p> date format used in reports
   * </p>
   */
  public static final String DATEFORMAT = "DATEFORMAT";

  public static final int DATEFORMAT_IDX = 9;

  /**
   * GROUPDATEFORMAT at 10 has no description. It follows DATEFORMAT and precedes REPLACENULLAS.
   */
  public static final String GROUPDATEFORMAT = "GROUPDATEFORMAT";

  public static final int GROUPDATEFORMAT_IDX = 10;

  /**
   * <p> string to be replaced in report for null  value
   * </p>
   */
  public static final String REPLACENULLAS = "REPLACENULLAS";

  public static final int REPLACENULLAS_IDX = 11;

  /**
   * <p> path to reportfont.ttf file
   * </p>
   */
  public static final String FONTPATH = "FONTPATH";

  public static final int FONTPATH_IDX = 12;

  /**
   * <p> maximum column alias name in the report column
   * </p>
   */
  public static final String COLUMNALIASLENGTH = "COLUMNALIASLENGTH";

  public static final int COLUMNALIASLENGTH_IDX = 13;

  /**
   * <p> flag for removing the title of the report
   * </p>
   */
  public static final String REMOVETITLE = "REMOVETITLE";

  public static final int REMOVETITLE_IDX = 14;

  /**
   * <p> flag to disable hyper linking in the reports
   * </p>
   */
  public static final String DISABLELINK = "DISABLELINK";

  public static final int DISABLELINK_IDX = 15;

  /**
   * <p> how many groups should be in a page, when groupby is used
   * </p>
   */
  public static final String GROUPPERPAGE = "GROUPPERPAGE";

  public static final int GROUPPERPAGE_IDX = 16;

  /**
   * <p> Class which executes save and download functions.
   * </p>
   */
  public static final String REQUESTHANDLERCLASS = "REQUESTHANDLERCLASS";

  /**
   * Positions 17 to 20 hold class names rather than values. Per their descriptions, these classes
   * serve save and download, report utilities, report design and report scheduling.
   */
  public static final int REQUESTHANDLERCLASS_IDX = 17;

  /**
   * <p> Class for calling report util methods.
   * </p>
   */
  public static final String REPORTUTILCLASS = "REPORTUTILCLASS";

  public static final int REPORTUTILCLASS_IDX = 18;

  /**
   * <p> Class for API which is used to execute functions related to Custom Report Design.
   * </p>
   */
  public static final String REPORTDESIGNERCLASS = "REPORTDESIGNERCLASS";

  public static final int REPORTDESIGNERCLASS_IDX = 19;

  /**
   * <p> Class for API which is used to execute the Report Schedulers.
   * </p>
   */
  public static final String REPORTSCHEDULERCLASS = "REPORTSCHEDULERCLASS";

  public static final int REPORTSCHEDULERCLASS_IDX = 20;

  /**
   * <p> For adding share related column along with normal columns in creating resource reports.
   * </p>
   */
  public static final String INCLUDE_SHARE = "INCLUDE_SHARE";

  public static final int INCLUDE_SHARE_IDX = 21;

  /**
   * <p> For splitting the string SubReportColumnName when MAXCOLSBC exceeds during creating PeriodicalReport.
   * </p>
   */
  public static final String LABELLENGTHSBC = "LABELLENGTHSBC";

  /**
   * Per its description, LABELLENGTHSBC (22) applies only when the column count exceeds MAXCOLSBC
   * (23), so the two are read together.
   */
  public static final int LABELLENGTHSBC_IDX = 22;

  /**
   * <p> maximum number of columns for SubReport in the PeriodicalReport for creating the Subreportname query.
   * </p>
   */
  public static final String MAXCOLSBC = "MAXCOLSBC";

  public static final int MAXCOLSBC_IDX = 23;

  /**
   * <p> Width of a chart.
   * </p>
   */
  public static final String CHARTWIDTH = "CHARTWIDTH";

  /**
   * The chart size at 24 and 25 is separate from the cell size at 7 and 8.
   */
  public static final int CHARTWIDTH_IDX = 24;

  /**
   * <p> Height of a chart.
   * </p>
   */
  public static final String CHARTHEIGHT = "CHARTHEIGHT";

  public static final int CHARTHEIGHT_IDX = 25;

  /**
   * <p> helpdeskid of this property
   * </p>
   */
  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID is the last column, at 26.
   */
  public static final int HELPDESKID_IDX = 26;

}
