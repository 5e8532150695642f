package com.adventnet.asset;

/**
 * REPORTID is both the key and the reference to the report, so a report has at most one matrix
 * row. The group and summary columns hold column indexes, not names, so reordering the source
 * column list changes what they point at. Indexes run 1 to 5.
 */
public final class MATRIXREPORTDETAILS
{
  private MATRIXREPORTDETAILS()
  {
  }

  /** <p>Table to store details of Matrix Report</p>
<p>PK REPORT ID FK REFERENCES REPORTDETAILS</p>**/
  public static final  String TABLE = "MatrixReportDetails";

  /** <p>The report ID to which the detail is associate</p>  Not Null <br>**/
  public static final  String REPORTID= "REPORTID";

  /**
              * <p>The report ID to which the detail is associate</p>
              **/
  public static final int REPORTID_IDX = 1;

  /** <p>Column index from 'cvslist' to be used as left group column</p>  Not Null <br>**/
  public static final  String GROUP_LEFT_COLUMN= "GROUP_LEFT_COLUMN";

  /**
              * <p>Column index from 'cvslist' to be used as left group column</p>
              **/
  public static final int GROUP_LEFT_COLUMN_IDX = 2;

  /** <p>Column index from 'cvslist' to be used as top group column</p>  Not Null <br>**/
  public static final  String GROUP_TOP_COLUMN= "GROUP_TOP_COLUMN";

  /**
              * <p>Column index from 'cvslist' to be used as top group column</p>
              **/
  public static final int GROUP_TOP_COLUMN_IDX = 3;

  /** <p>Column index from 'cvslist' to be used as summary column</p>  Not Null <br>**/
  public static final  String SUMMARY_COLUMN= "SUMMARY_COLUMN";

  /**
              * <p>Column index from 'cvslist' to be used as summary column</p>
              **/
  public static final int SUMMARY_COLUMN_IDX = 4;

  /** <p>Type of summary to be performed, such as count, sum etc.,</p>  Not Null <br>**/
  public static final  String SUMMARY_TYPE= "SUMMARY_TYPE";

  /**
              * <p>Type of summary to be performed, such as count, sum etc.,</p>
              **/
  public static final int SUMMARY_TYPE_IDX = 5;

}
