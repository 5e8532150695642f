package com.adventnet.asset;

/**
 * This class holds the field details of the table PurchaseOrderAttachment
 */
 public final class PURCHASEORDERATTACHMENT{

	/**
	 * Private so the class is never instantiated; it only carries the table and column name
	 * constants.
	 */
	private PURCHASEORDERATTACHMENT()
	{
	}
	//Table name
	public static final String TABLE = "PurchaseOrderAttachment"; //NO I18N

	//The fields of the table
	public static final String ATTACHMENTID = "ATTACHMENTID";//NO I18N
	public static final int ATTACHMENTID_IDX = 1;

	public static final String POID = "POID";//NO I18N
	public static final int POID_IDX = 2;

}
