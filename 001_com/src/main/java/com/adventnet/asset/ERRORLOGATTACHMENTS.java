/*
 * Names the ErrorLogAttachments table and its two columns, ATTACHMENTID at index 1 and ERRORLOGID
 * at index 2.
 */
package com.adventnet.asset;

public final class ERRORLOGATTACHMENTS {
	/**
	 * Private constructor blocks instantiation.
	 */
	private ERRORLOGATTACHMENTS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="ErrorLogAttachments";

	public static final String ATTACHMENTID="ATTACHMENTID";
	public static final int ATTACHMENTID_IDX	=	1;

	/**
	*This column contains Errorlogid
	**/
	public static final String ERRORLOGID="ERRORLOGID";
	public static final int ERRORLOGID_IDX	=	2;
}
