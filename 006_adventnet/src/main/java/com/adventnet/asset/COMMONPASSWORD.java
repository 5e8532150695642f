package com.adventnet.asset;

/**
 * Column names and 1-based positions for the password dictionary table. Its TABLE value is upper
 * case, unlike the mixed-case table names elsewhere in this package.
 */
public final class COMMONPASSWORD {
  private COMMONPASSWORD() {
  }

  public static final String TABLE = "COMMONPASSWORD";

  /**
   * <p> ID of the password dictionery entry</p>
   */
  public static final String ID = "ID";

  public static final int ID_IDX = 1;

  /**
   * <p> Category of the password</p>
   */
  public static final String CATEGORY = "CATEGORY";

  public static final int CATEGORY_IDX = 2;

  /**
   * <p> Dictionary entry of the password.</p>
   */
  public static final String PASSWORD = "PASSWORD";

  public static final int PASSWORD_IDX = 3;

  /**
   * <p> Description for the dictionary entry.</p>
   */
  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 4;

}
