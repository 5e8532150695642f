/*
 * Names the "PurchaseRequestRI" table and its two columns, REQUESTID at position 1 and ITEMID at
 * position 2.
 */
package com.adventnet.asset;

public final class PURCHASEREQUESTRI
{
  private PURCHASEREQUESTRI()
  {
  }

  public static final String TABLE = "PurchaseRequestRI";

  public static final String REQUESTID = "REQUESTID";

  public static final int REQUESTID_IDX = 1;

  public static final String ITEMID = "ITEMID";

  public static final int ITEMID_IDX = 2;

}
