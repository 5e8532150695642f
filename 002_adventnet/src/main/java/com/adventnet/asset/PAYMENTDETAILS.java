/*
 * Names the PaymentDetails table and its seven columns, each column name string matched with an
 * _IDX constant numbering it from 1 to 7 in declaration order.
 */
package com.adventnet.asset;

public final class PAYMENTDETAILS
{

	private PAYMENTDETAILS()
	{
	}

	//Constants for table name
	public static final String TABLE = "PaymentDetails";
	
	//Constants for Column Names
	 public static final String PAYMENTDETAILSID="PAYMENTDETAILSID";
	 /**
	  * Each index is a literal: EXCHANGERATE, last, is 7, and moving a column means renumbering by
	  * hand.
	  */
	 public static final int PAYMENTDETAILSID_IDX=1;
	 public static final String PAYMENTDATE="PAYMENTDATE";
	 public static final int PAYMENTDATE_IDX=2;
	 public static final String COMMENTS="COMMENTS";
	 public static final int COMMENTS_IDX=3;
	 public static final String PURCHASEORDERID="PURCHASEORDERID";
	 public static final int PURCHASEORDERID_IDX=4;
	 public static final String AMOUNTPAID="AMOUNTPAID";
	 public static final int AMOUNTPAID_IDX=5;
	 public static final String POPAYMENTNOTIFYID="POPAYMENTNOTIFYID";
	 public static final int POPAYMENTNOTIFYID_IDX=6;
	 public static final String EXCHANGERATE="EXCHANGERATE";
	 public static final int EXCHANGERATE_IDX=7;

}
