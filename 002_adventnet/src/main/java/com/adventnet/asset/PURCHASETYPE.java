/*
 * Names the "PurchaseType" table with its TYPEID column at position 1 and NAME at position 2.
 */
package com.adventnet.asset;

public final class PURCHASETYPE
{
  private PURCHASETYPE()
  {
  }

  public static final String TABLE = "PurchaseType";

  public static final String TYPEID = "TYPEID";

  public static final int TYPEID_IDX = 1;

  public static final String NAME = "NAME";

  public static final int NAME_IDX = 2;

}
