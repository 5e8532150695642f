package com.adventnet.asset;

/**
 * Names of the LoanConfigValue table and its three columns. Each _IDX is the column's 1-based
 * position in declaration order, so LOANCONFIGID reads at 1.
 */
public final class LOANCONFIGVALUE
{
  /**
   * Private so this constants holder is never instantiated.
   */
  private LOANCONFIGVALUE()
  {
  }

  /**
   * Unlike the upper-case column names, the table name is in mixed case, so keep its spelling when
   * matching.
   */
  public static final  String TABLE = "LoanConfigValue";

  /** <p> </p> Not Null <br>**/
  public static final  String LOANCONFIGID= "LOANCONFIGID";

  /**
              * <p> </p>
              **/
  public static final int LOANCONFIGID_IDX = 1;

  /** <p> </p> Not Null <br>**/
  public static final  String HELPDESKID= "HELPDESKID";

  /**
              * <p> </p>
              **/
  public static final int HELPDESKID_IDX = 2;

  /** <p> </p> <br>**/
  public static final  String CUSTOMLOANID= "CUSTOMLOANID";

  /**
              * <p> </p>
              **/
  public static final int CUSTOMLOANID_IDX = 3;

}
