package com.adventnet.asset;

/**
 * APPNAME, APPVERSION, IDENTIFIER, BUNDLESIZE and OSTYPEID are all Not Null, so an app row needs
 * every field. HELPDESKID is required too and is last at index 7.
 */
public final class MOBILEAPPLICATIONS
{
  private MOBILEAPPLICATIONS()
  {
  }

  /** <p> Mobile Applications</p>**/
  public static final  String TABLE = "MobileApplications";

  /** <p>PK</p>  Not Null <br>**/
  public static final  String APPID= "APPID";

  /**
              * <p>PK</p>
              **/
  public static final int APPID_IDX = 1;

  /** <p>application Name</p>  Not Null <br>**/
  public static final  String APPNAME= "APPNAME";

  /**
              * <p>application Name</p>
              **/
  public static final int APPNAME_IDX = 2;

  /** <p> The applications version</p>  Not Null <br>**/
  public static final  String APPVERSION= "APPVERSION";

  /**
              * <p> The applications version</p>
              **/
  public static final int APPVERSION_IDX = 3;

  /** <p> identifier name for the app</p>  Not Null <br>**/
  public static final  String IDENTIFIER= "IDENTIFIER";

  /**
              * <p> identifier name for the app</p>
              **/
  public static final int IDENTIFIER_IDX = 4;

  /** <p>the size of the app</p>  Not Null <br>**/
  public static final  String BUNDLESIZE= "BUNDLESIZE";

  /**
              * <p>the size of the app</p>
              **/
  public static final int BUNDLESIZE_IDX = 5;

  /** <p>references OS_TYPES.OSTYPEID</p>  Not Null <br>**/
  public static final  String OSTYPEID= "OSTYPEID";

  /**
              * <p>references OS_TYPES.OSTYPEID</p>
              **/
  public static final int OSTYPEID_IDX = 6;

  /** <p> The unique Identity for the helpdesk tenant, for which MobileApplication Details are loaded</p>  Not Null <br>**/
  public static final  String HELPDESKID= "HELPDESKID";

  /**
              * <p> The unique Identity for the helpdesk tenant, for which MobileApplication Details are loaded</p>
              **/
  public static final int HELPDESKID_IDX = 7;

}
