package com.adventnet.asset;

/**
 * This class represents the table <code>MiscellaneousFiles</code> information
 * in the database.
 * 
 * <pre>
 * columns
 *
 * ID<br/>
 * FILEID<br/>
 * ADDEDBY<br/>
 * ADDEDON<br/>
 * MODULE<br/>
 * EXPIRYTIME<br/>
 * HELPDESKID<br/>
 * </pre>
 */

public final class MISCELLANEOUSFILES
{
	/**
	 * Constants only; never instantiated. Indices are 1-based, 1 to 7, following the column list
	 * above, with HELPDESKID last at 7. Keep each name string identical to the column name, since
	 * the string, not the Java identifier, is what names the column. The values are compile-time
	 * constants inlined into callers, so a change here needs those callers recompiled.
	 */
	private MISCELLANEOUSFILES()
	{
	}
	/**
	 * The table name of
	 * <code>MiscellaneousFiles</code>
	 */
	public static final String TABLE = "MiscellaneousFiles";

	/**
	 * The column name (<code>ID</code>) of <code>MiscellaneousFiles</code>
	 * 
	 * @see #ID_IDX
	 */
	public static final String ID = "ID";

	/**
	 * the corresponding index for the <code>ID</code> column(1)
	 * 
	 * @see #ID
	 */
	public static final int ID_IDX = 1;

	/**
	 * The column name (<code>FILEID</code>) of <code>MiscellaneousFiles</code>
	 * 
	 * @see #FILEID_IDX
	 */
	public static final String FILEID = "FILEID";

	/**
	 * the corresponding index for the <code>FILEID</code> column(2)
	 * 
	 * @see #FILEID
	 */
	public static final int FILEID_IDX = 2;

	/**
	 * The column name (<code>ADDEDBY</code>) of <code>MiscellaneousFiles</code>
	 * 
	 * @see #ADDEDBY_IDX
	 */
	public static final String ADDEDBY = "ADDEDBY";

	/**
	 * the corresponding index for the <code>ADDEDBY</code> column(3)
	 * 
	 * @see #ADDEDBY
	 */
	public static final int ADDEDBY_IDX = 3;

	/**
	 * The column name (<code>ADDEDON</code>) of <code>MiscellaneousFiles</code>
	 * 
	 * @see #ADDEDON_IDX
	 */
	public static final String ADDEDON = "ADDEDON";

	/**
	 * the corresponding index for the <code>ADDEDON</code> column(4)
	 * 
	 * @see #ADDEDON
	 */
	public static final int ADDEDON_IDX = 4;

	/**
	 * The column name (<code>MODULE</code>) of <code>MiscellaneousFiles</code>
	 * 
	 * @see #MODULE_IDX
	 */
	public static final String MODULE = "MODULE";

	/**
	 * the corresponding index for the <code>MODULE</code> column(5)
	 * 
	 * @see #MODULE
	 */
	public static final int MODULE_IDX = 5;

	/**
	 * The column name (<code>EXPIRYTIME</code>) of
	 * <code>MiscellaneousFiles</code>
	 * 
	 * @see #EXPIRYTIME_IDX
	 */
	public static final String EXPIRYTIME = "EXPIRYTIME";

	/**
	 * the corresponding index for the <code>EXPIRYTIME</code> column(6)
	 * 
	 * @see #EXPIRYTIME
	 */
	public static final int EXPIRYTIME_IDX = 6;

	/**
	 * The column name (<code>HELPDESKID</code>) of
	 * <code>MiscellaneousFiles</code>
	 * 
	 * @see #HELPDESKID_IDX
	 */
	public static final String HELPDESKID = "HELPDESKID";

	/**
	 * the corresponding index for the <code>HELPDESKID</code> column(7)
	 * 
	 * @see #HELPDESKID
	 */
	public static final int HELPDESKID_IDX = 7;
}
