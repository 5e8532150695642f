package com.adventnet.asset;

/**
 * Both figures are in bytes, so used space is TOTALCAPACITY minus AVAILABLECAPACITY. For example,
 * 64000000000 - 16000000000 = 48000000000. Indexes run 1 to 3.
 */
public final class MOBILEMEMORYINFO
{
  private MOBILEMEMORYINFO()
  {
  }

  /** <p> Mobile Memory Info</p>**/
  public static final  String TABLE = "MobileMemoryInfo";

  /** <p>mobile device resource id</p>  Not Null <br>**/
  public static final  String RESOURCEID= "RESOURCEID";

  /**
              * <p>mobile device resource id</p>
              **/
  public static final int RESOURCEID_IDX = 1;

  /** <p>amount of disk space on the device measured in bytes</p>  Not Null <br>**/
  public static final  String TOTALCAPACITY= "TOTALCAPACITY";

  /**
              * <p>amount of disk space on the device measured in bytes</p>
              **/
  public static final int TOTALCAPACITY_IDX = 2;

  /** <p>amount of free space on the device measured in bytes</p>  Not Null <br>**/
  public static final  String AVAILABLECAPACITY= "AVAILABLECAPACITY";

  /**
              * <p>amount of free space on the device measured in bytes</p>
              **/
  public static final int AVAILABLECAPACITY_IDX = 3;

}
