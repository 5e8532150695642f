package com.adventnet.asset;

/**
 * This class represents the table <code>IPPhoneAsset</code> information in the
 * database.
 * 
 * <pre>
 * columns
 *
 * RESOURCEID<br/>
 * 
 * </pre>
 */

public final class IPPHONEASSET
{
	/**
	 * Constants only, never instantiated. The table's one column, RESOURCEID, is at index 1.
	 */
	private IPPHONEASSET()
	{
	}
	/**
	 * The table name of <code>IPPhoneAsset</code>
	 */
	public static final String TABLE = "IPPhoneAsset";

	/**
	 * The column name (<code>RESOURCEID</code>) of <code>IPPhoneAsset</code>
	 * 
	 * @see #RESOURCEID_IDX
	 */
	public static final String RESOURCEID = "RESOURCEID";

	/**
	 * the corresponding index for the <code>RESOURCEID</code> column(1)
	 * 
	 * @see #RESOURCEID
	 */
	public static final int RESOURCEID_IDX = 1;
}
