package com.adventnet.asset;

/**
 * Every column, IPADDRESS and USERAGENT included, is marked Not Null, so a row cannot be stored
 * without the origin of the lock. IS_ACCOUNT_LOCKED is its own column, so the presence of a row
 * does not by itself mean locked; read the flag. Indexes run 1 to 6.
 */
public final class LOCKEDACCOUNTDETAILS
{
  /**
   * Private so the class only holds constants.
   */
  private LOCKEDACCOUNTDETAILS()
  {
  }

  /** <p>The table to store the details of locked accounts</p>**/
  public static final  String TABLE = "LockedAccountDetails";

  /** <p>Represents the lockId</p>  Not Null <br>**/
  public static final  String LOCK_ID= "LOCK_ID";

  /**
              * <p>Represents the lockId</p>
              **/
  public static final int LOCK_ID_IDX = 1;

  /** <p>User Id of the account which is locked</p>  Not Null <br>**/
  public static final  String ACCOUNT_ID= "ACCOUNT_ID";

  /**
              * <p>User Id of the account which is locked</p>
              **/
  public static final int ACCOUNT_ID_IDX = 2;

  /** <p>IP address of the location from where user account locked</p>  Not Null <br>**/
  public static final  String IPADDRESS= "IPADDRESS";

  /**
              * <p>IP address of the location from where user account locked</p>
              **/
  public static final int IPADDRESS_IDX = 3;

  /** <p>User agent of the location from where user account locked</p>  Not Null <br>**/
  public static final  String USERAGENT= "USERAGENT";

  /**
              * <p>User agent of the location from where user account locked</p>
              **/
  public static final int USERAGENT_IDX = 4;

  /** <p>Status of Captcha based authentication</p>  Not Null <br>**/
  public static final  String IS_CAPTCHA_AUTH_ENABLED= "IS_CAPTCHA_AUTH_ENABLED";

  /**
              * <p>Status of Captcha based authentication</p>
              **/
  public static final int IS_CAPTCHA_AUTH_ENABLED_IDX = 5;

  /** <p>Status of the account</p>  Not Null <br>**/
  public static final  String IS_ACCOUNT_LOCKED= "IS_ACCOUNT_LOCKED";

  /**
              * <p>Status of the account</p>
              **/
  public static final int IS_ACCOUNT_LOCKED_IDX = 6;

}
