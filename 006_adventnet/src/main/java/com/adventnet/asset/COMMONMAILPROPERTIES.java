package com.adventnet.asset;

/**
 * Column names and 1-based positions for the CommonMailProperties table, 13 columns.
 */
public final class COMMONMAILPROPERTIES {
  private COMMONMAILPROPERTIES() {
  }

  public static final String TABLE = "CommonMailProperties";

  /**
   * <p> Id of Mail Properties</p>
   */
  public static final String PROPID = "PROPID";

  public static final int PROPID_IDX = 1;

  /**
   * <p> Mail box content.
   * </p>
   */
  public static final String MAILBOX = "MAILBOX";

  public static final int MAILBOX_IDX = 2;

  /**
   * <p> This is a flag which is used to disable the creation of new requests in helpdesk.
   * </p>
   */
  public static final String DISABLENEWREQUEST = "DISABLENEWREQUEST";

  public static final int DISABLENEWREQUEST_IDX = 3;

  /**
   * <p> These are the exceptions that are to be included when new requests are raised by the emails from technicians.
   * </p>
   */
  public static final String EXCEPTIONLIST = "EXCEPTIONLIST";

  public static final int EXCEPTIONLIST_IDX = 4;

  /**
   * <p> The mail sync will be triggered on this interval in minutes.
   * </p>
   */
  public static final String MAILFETCHINTERVAL = "MAILFETCHINTERVAL";

  public static final int MAILFETCHINTERVAL_IDX = 5;

  /**
   * MAILDEBUG at 6 has no description. It sits between the fetch interval and the error-folder
   * columns.
   */
  public static final String MAILDEBUG = "MAILDEBUG";

  public static final int MAILDEBUG_IDX = 6;

  /**
   * <p> This is a flag to put/move the e-mails in error folder, if any error occurs while creating Request or Task.
   * </p>
   */
  public static final String ERROR_FOLDER_ENABLED = "ERROR_FOLDER_ENABLED";

  /**
   * Positions 7 to 12 form the error-mail group. It holds the folder flag, folder name and folder
   * identifier, then the stop flag, its threshold and the notification flag.
   */
  public static final int ERROR_FOLDER_ENABLED_IDX = 7;

  /**
   * <p> Name of the error folder.
   * </p>
   */
  public static final String ERROR_FOLDER_NAME = "ERROR_FOLDER_NAME";

  public static final int ERROR_FOLDER_NAME_IDX = 8;

  /**
   * <p> Identifier of the error folder.
   * </p>
   */
  public static final String ERROR_FOLDER_IDENTIFIER = "ERROR_FOLDER_IDENTIFIER";

  public static final int ERROR_FOLDER_IDENTIFIER_IDX = 9;

  /**
   * <p> This is the flag to denote stopping mail syncing, if error mail count exceeds the threshold.
   * </p>
   */
  public static final String ERROR_STOP_MAIL_FETCHING = "ERROR_STOP_MAIL_FETCHING";

  public static final int ERROR_STOP_MAIL_FETCHING_IDX = 10;

  /**
   * <p> Threshold count to stop syncing of new mails
   * </p>
   */
  public static final String ERROR_MAILS_THRESHOLD = "ERROR_MAILS_THRESHOLD";

  /**
   * This threshold at 11 pairs with ERROR_STOP_MAIL_FETCHING at 10. The description of column 10
   * refers to this count.
   */
  public static final int ERROR_MAILS_THRESHOLD_IDX = 11;

  /**
   * <p> This is the flag to check whether sending mail notifications for error mails.
   * </p>
   */
  public static final String ERROR_MAIL_NOTIFICATION_ENABLED = "ERROR_MAIL_NOTIFICATION_ENABLED";

  public static final int ERROR_MAIL_NOTIFICATION_ENABLED_IDX = 12;

  /**
   * <p> This field is used to differentiate Helpdesk - Asset in ServiceDesk SaaS.
   * </p>
   */
  public static final String HELPDESKID = "HELPDESKID";

  /**
   * HELPDESKID is the last column, at 13.
   */
  public static final int HELPDESKID_IDX = 13;

}
