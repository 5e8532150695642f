package com.adventnet.asset;

/**
 * Three Not Null columns: MDVID is the key at index 1, and DVDID and VIEWOPTION follow at 2 and 3.
 */
public final class MANAGERIALDASHBOARDDETAILS
{
  private MANAGERIALDASHBOARDDETAILS()
  {
  }

  /** <p>Holds details of Entity:like general management details</p>**/
  public static final  String TABLE = "ManagerialDashboardDetails";

  /** <p>Primary Key for the table</p>  Not Null <br>**/
  public static final  String MDVID= "MDVID";

  /**
              * <p>Primary Key for the table</p>
              **/
  public static final int MDVID_IDX = 1;

  /** <p>Default View ID</p>  Not Null <br>**/
  public static final  String DVDID= "DVDID";

  /**
              * <p>Default View ID</p>
              **/
  public static final int DVDID_IDX = 2;

  /** <p>View option</p>  Not Null <br>**/
  public static final  String VIEWOPTION= "VIEWOPTION";

  /**
              * <p>View option</p>
              **/
  public static final int VIEWOPTION_IDX = 3;

}
