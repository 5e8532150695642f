/*
 * Holds the POPaymentNotification table name and eight column names as string constants, each with
 * an _IDX number 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class POPAYMENTNOTIFICATION 
{
	/**
	 * Private constructor, so nothing creates an instance.
	 */
	private  POPAYMENTNOTIFICATION()
	{
	}

	/**
	 * These are compile-time constants, so other classes copy the values in when they compile;
	 * after changing one, recompile its users.
	 */
	public static final java.lang.String TABLE="POPaymentNotification";
	public static final java.lang.String POPAYMENTNOTIFYID="POPAYMENTNOTIFYID";
	public static final int POPAYMENTNOTIFYID_IDX=1;
	public static final java.lang.String PURCHASEORDERID="PURCHASEORDERID";
	public static final int PURCHASEORDERID_IDX=2;
	public static final java.lang.String AMOUNTDUE="AMOUNTDUE";
	public static final int AMOUNTDUE_IDX=3;
	public static final java.lang.String ISESCALATED="ISESCALATED";
	public static final int ISESCALATED_IDX=4;
	public static final java.lang.String ESCALATEBEFORE="ESCALATEBEFORE";
	public static final int ESCALATEBEFORE_IDX=5;
	public static final java.lang.String PAYMENTDUEDATE="PAYMENTDUEDATE";
	public static final int PAYMENTDUEDATE_IDX=6;
	public static final java.lang.String ESCALATETOID="ESCALATETOID";
	public static final int ESCALATETOID_IDX=7;
	public static final java.lang.String OPERATIONOWNERID="OPERATIONOWNERID";
	public static final int OPERATIONOWNERID_IDX=8;
}
