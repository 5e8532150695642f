/*
 * Names the "QuoteProductDetails" table and its seven columns, from UID at position 1 and QUOTEID
 * at 2 through DISCOUNT at 7.
 */
package com.adventnet.asset;

public final class QUOTEPRODUCTDETAILS
{
  private QUOTEPRODUCTDETAILS()
  
  {
  }

  public static final String TABLE = "QuoteProductDetails";

  public static final String UID = "UID";

  public static final int UID_IDX = 1;

  public static final String QUOTEID = "QUOTEID";

  public static final int QUOTEID_IDX = 2;

  public static final String ITEMNAME = "ITEMNAME";

  public static final int ITEMNAME_IDX = 3;

  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 4;

  /**
   * QUANTITY, PRICE and DISCOUNT hold positions 5, 6 and 7 in that order, after ITEMNAME and
   * DESCRIPTION.
   */
  public static final String QUANTITY = "QUANTITY";

  public static final int QUANTITY_IDX = 5;

  public static final String PRICE = "PRICE";

  public static final int PRICE_IDX = 6;

  public static final String DISCOUNT = "DISCOUNT";

  public static final int DISCOUNT_IDX = 7;

}
