package com.adventnet.asset;

/**
 * Unlike the other tables here, none of the five columns carries a Not Null marker, not even the
 * key MOBILE_NOT_ID, so readers must allow for null in each. Indexes run 1 to 5.
 */
public final class MOBILENOTIFICATIONCONFIG
{
  private MOBILENOTIFICATIONCONFIG()
  {
  }

  /** <p>Mobile Notification Configurations added to the tenant</p>**/
  public static final  String TABLE = "MobileNotificationConfig";

  /** <p>Auto generated primary key</p>**/
  public static final  String MOBILE_NOT_ID= "MOBILE_NOT_ID";

  /**
              * <p>Auto generated primary key</p>
              **/
  public static final int MOBILE_NOT_ID_IDX = 1;

  /** <p>Notification Attribute Id</p>**/
  public static final  String NOTIF_ATTR_ID= "NOTIF_ATTR_ID";

  /**
              * <p>Notification Attribute Id</p>
              **/
  public static final int NOTIF_ATTR_ID_IDX = 2;

  /** <p>Whether if the notification is enabled or disabled</p>**/
  public static final  String ISENABLED= "ISENABLED";

  /**
              * <p>Whether if the notification is enabled or disabled</p>
              **/
  public static final int ISENABLED_IDX = 3;

  /** <p>Whether always notify</p>**/
  public static final  String NOTIFYALWAYS= "NOTIFYALWAYS";

  /**
              * <p>Whether always notify</p>
              **/
  public static final int NOTIFYALWAYS_IDX = 4;

  /** <p>HelpdeskId for which the notifications are enabled</p>**/
  public static final  String HELPDESKID= "HELPDESKID";

  /**
              * <p>HelpdeskId for which the notifications are enabled</p>
              **/
  public static final int HELPDESKID_IDX = 5;

}
