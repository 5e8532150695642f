package com.adventnet.asset;

/**
* This class discribes the table InvoiceDetails
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INVOICEDETAILS 
{

	/** constructor */
	private INVOICEDETAILS()
	{
	}

	/** the table name */
	 public static final String TABLE="InvoiceDetails";

	/** The column name INVOICEDETAILSID*/
	public static final String INVOICEDETAILSID="INVOICEDETAILSID";
	/** The index of the column INVOICEDETAILSID*/
	public static final int INVOICEDETAILSID_IDX=1;

	/** The column name INVOICEID*/
	public static final String INVOICEID="INVOICEID";
	/** The index of the column INVOICEID*/
	public static final int INVOICEID_IDX=2;

	/** The column name DATERECEIVED*/
	public static final String DATERECEIVED="DATERECEIVED";
	/** The index of the column DATERECEIVED*/
	public static final int DATERECEIVED_IDX=3;

	/** The column name COMMENTS*/
	public static final String COMMENTS="COMMENTS";
	/** The index of the column COMMENTS*/
	public static final int COMMENTS_IDX=4;

	/** The column name PURCHASEORDERID*/
	public static final String PURCHASEORDERID="PURCHASEORDERID";
	/** The index of the column PURCHASEORDERID*/
	public static final int PURCHASEORDERID_IDX=5;

	/** The column name POPAYMENTNOTIFYID*/
	public static final String POPAYMENTNOTIFYID="POPAYMENTNOTIFYID";
	/** The index of the column POPAYMENTNOTIFYID*/
	public static final int POPAYMENTNOTIFYID_IDX=6;

}
