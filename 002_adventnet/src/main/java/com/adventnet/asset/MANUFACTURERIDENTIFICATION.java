package com.adventnet.asset;

/**
 * Maps a PATTERN to a MANUFACTURERNAME. All three columns are Not Null, at indexes 1 to 3.
 */
public final class MANUFACTURERIDENTIFICATION
{
  private MANUFACTURERIDENTIFICATION()
  {
  }

  /** <p>The Table to Store the details of the pattern to identify the manufacturer</p>**/
  public static final  String TABLE = "ManufacturerIdentification";

  /** <p></p>  Not Null <br>**/
  public static final  String MANUFACTURERIDENTIFICATIONID= "MANUFACTURERIDENTIFICATIONID";

  /**
              * <p></p>
              **/
  public static final int MANUFACTURERIDENTIFICATIONID_IDX = 1;

  /** <p></p>  Not Null <br>**/
  public static final  String PATTERN= "PATTERN";

  /**
              * <p></p>
              **/
  public static final int PATTERN_IDX = 2;

  /** <p></p>  Not Null <br>**/
  public static final  String MANUFACTURERNAME= "MANUFACTURERNAME";

  /**
              * <p></p>
              **/
  public static final int MANUFACTURERNAME_IDX = 3;

}
