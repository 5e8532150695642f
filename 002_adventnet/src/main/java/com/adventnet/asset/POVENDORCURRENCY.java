/*
 * Holds the POVendorCurrency table name and thirteen column names as string constants, each paired
 * with an _IDX number running 1 to 13 in declaration order; the class has no state or behaviour.
 */
package com.adventnet.asset;

public final class POVENDORCURRENCY 
{
	/**
	 * Private and empty so the class cannot be instantiated.
	 */
	private  POVENDORCURRENCY()
	{
	}

	public static final java.lang.String TABLE="POVendorCurrency";
	/**
	 * PURCHASEORDERID comes first here, with _IDX 1, unlike POHISTORY and POPAYMENTNOTIFICATION
	 * where it is 2.
	 */
	public static final java.lang.String PURCHASEORDERID="PURCHASEORDERID";
	public static final int PURCHASEORDERID_IDX=1;
	public static final java.lang.String CURRENCYID="CURRENCYID";
	public static final int CURRENCYID_IDX=2;
	public static final java.lang.String EXCHANGERATE="EXCHANGERATE";
	public static final int EXCHANGERATE_IDX=3;
	public static final java.lang.String SALESTAX="SALESTAX";
	public static final int SALESTAX_IDX=4;
	public static final java.lang.String PRICEADJUST="PRICEADJUST";
	public static final int PRICEADJUST_IDX=5;
	public static final java.lang.String SHIPPINGPRICE="SHIPPINGPRICE";
	public static final int SHIPPINGPRICE_IDX=6;
	public static final java.lang.String ADDITIONALTAX="ADDITIONALTAX";
	public static final int ADDITIONALTAX_IDX=7;
	public static final java.lang.String DISCOUNT="DISCOUNT";
	public static final int DISCOUNT_IDX=8;
	public static final java.lang.String TOTALPRICE="TOTALPRICE";
	public static final int TOTALPRICE_IDX=9;
	/**
	 * The four UDF_COST columns take _IDX 10 to 13, after TOTALPRICE at 9.
	 */
	public static final java.lang.String UDF_COST1="UDF_COST1";
	public static final int UDF_COST1_IDX=10;
	public static final java.lang.String UDF_COST2="UDF_COST2";
	public static final int UDF_COST2_IDX=11;
	public static final java.lang.String UDF_COST3="UDF_COST3";
	public static final int UDF_COST3_IDX=12;
	public static final java.lang.String UDF_COST4="UDF_COST4";
	public static final int UDF_COST4_IDX=13;
}
