/*
 * Names the "QuoteAttachment" table: UID at position 1, then ATTACHMENTID at 2 and QUOTEID at 3,
 * in declaration order.
 */
package com.adventnet.asset;

public final class QUOTEATTACHMENT
{
  private QUOTEATTACHMENT()
  {
  }

  public static final String TABLE = "QuoteAttachment";

  public static final String UID = "UID";

  public static final int UID_IDX = 1;

  public static final String ATTACHMENTID = "ATTACHMENTID";

  public static final int ATTACHMENTID_IDX = 2;

  public static final String QUOTEID = "QUOTEID";

  public static final int QUOTEID_IDX = 3;

}
