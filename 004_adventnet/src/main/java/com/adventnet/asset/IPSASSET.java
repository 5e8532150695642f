package com.adventnet.asset;

/**
 * This class represents the table <code>IPSAsset</code> information in the
 * database.
 * 
 * <pre>
 * columns
 *
 * RESOURCEID<br/>
 * HARDWAREVERSION<br/>
 * SOFTWAREVERSION<br/>
 * 
 * </pre>
 */

public final class IPSASSET
{
	/**
	 * Constants only; the private constructor stops instantiation. The _IDX values are 1-based and
	 * follow the column list above, so adding a column between existing ones means renumbering
	 * every later index.
	 */
	private IPSASSET()
	{
	}
	/**
	 * The table name of <code>IPSAsset</code>
	 */
	public static final String TABLE = "IPSAsset";

	/**
	 * The column name (<code>RESOURCEID</code>) of <code>IPSAsset</code>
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

	/**
	 * The column name (<code>HARDWAREVERSION</code>) of <code>IPSAsset</code>
	 * 
	 * @see #HARDWAREVERSION_IDX
	 */
	public static final String HARDWAREVERSION = "HARDWAREVERSION";

	/**
	 * the corresponding index for the <code>HARDWAREVERSION</code> column(2)
	 * 
	 * @see #HARDWAREVERSION
	 */
	public static final int HARDWAREVERSION_IDX = 2;

	/**
	 * The column name (<code>SOFTWAREVERSION</code>) of <code>IPSAsset</code>
	 * 
	 * @see #SOFTWAREVERSION_IDX
	 */
	public static final String SOFTWAREVERSION = "SOFTWAREVERSION";

	/**
	 * the corresponding index for the <code>SOFTWAREVERSION</code> column(3)
	 * 
	 * @see #SOFTWAREVERSION
	 */
	public static final int SOFTWAREVERSION_IDX = 3;
}
