/*
 * Names the "RDPSessionRecordInfo" table and its six columns, from RDPSESSIONRECORDID at position
 * 1 through PROTOCOL at 6.
 */
package com.adventnet.asset;

public final class RDPSESSIONRECORDINFO
{
  private RDPSESSIONRECORDINFO()
  {
  }

  public static final String TABLE = "RDPSessionRecordInfo";

  public static final String RDPSESSIONRECORDID = "RDPSESSIONRECORDID";

  public static final int RDPSESSIONRECORDID_IDX = 1;

  /**
   * SUMMARYID at 2 uses the same column string as the first column of the RdsSummary constants in
   * this package.
   */
  public static final String SUMMARYID = "SUMMARYID";

  public static final int SUMMARYID_IDX = 2;

  public static final String FILENAME = "FILENAME";

  public static final int FILENAME_IDX = 3;

  public static final String NUMERICID = "NUMERICID";

  public static final int NUMERICID_IDX = 4;

  public static final String SESSIONID = "SESSIONID";

  public static final int SESSIONID_IDX = 5;
  
  public static final String PROTOCOL = "PROTOCOL";

  public static final int PROTOCOL_IDX = 6;

}
