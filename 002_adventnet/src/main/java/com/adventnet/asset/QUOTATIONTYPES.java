/*
 * Names the "QuotationTypes" table and its three columns, TYPEID, NAME and DESCRIPTION, at
 * positions 1, 2 and 3.
 */
package com.adventnet.asset;

public final class QUOTATIONTYPES
{
  private QUOTATIONTYPES()
  {
  }

  public static final String TABLE = "QuotationTypes";

  public static final String TYPEID = "TYPEID";

  public static final int TYPEID_IDX = 1;

  public static final String NAME = "NAME";

  public static final int NAME_IDX = 2;

  public static final String DESCRIPTION = "DESCRIPTION";

  public static final int DESCRIPTION_IDX = 3;

}
