/*
 * Names the purchase order attachment table and its three columns, each paired with its position
 * counting from 1.
 */
package com.adventnet.asset;

/**
 * Table contains all the Purchase Order attachment details
 */
public final class PURCHASEORDERATTACHMENT{
	/**
	 * The private constructor means only the static constants are used.
	 */
	private PURCHASEORDERATTACHMENT(){}
        
        public static final String TABLE="PurchaseOrderAttachment";

	public static final String ATTACHMENTID="ATTACHMENTID";

	public static final int ATTACHMENTID_IDX=1;

        public static final String POID="POID";

	public static final int POID_IDX=2;

        public static final String MODULE="MODULE";

	public static final int MODULE_IDX=3;
}
