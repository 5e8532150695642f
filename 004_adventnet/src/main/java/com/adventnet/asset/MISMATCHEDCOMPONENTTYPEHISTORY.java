package com.adventnet.asset;

/**
 * This class represents the table <code>MismatchedComponentTypeHistory</code>
 * information in the database.
 * 
 * <pre>
 * columns
 *
 * ID<br/>
 * RESOURCENAME<br/>
 * COMPONENTNAME<br/>
 * SCANNEDCOMPONENTTYPENAME<br/>
 * OLDCOMPONENTTYPENAME<br/>
 * ISHIDDEN<br/>
 * COMMENTS<br/>
 * HELPDESKID<br/>
 * </pre>
 */

public final class MISMATCHEDCOMPONENTTYPEHISTORY
{
	/**
	 * Constants only; never instantiated. Indices are 1-based, 1 to 8, in the order of the column
	 * list above. SCANNEDCOMPONENTTYPENAME is 4 and OLDCOMPONENTTYPENAME is 5; the two are easy to
	 * swap, and a swapped index would read or write the other column. HELPDESKID is last at 8.
	 * Adding a column anywhere but the end means renumbering every later _IDX.
	 */
	private MISMATCHEDCOMPONENTTYPEHISTORY()
	{
	}
	/**
	 * The table name of
	 * <code>MismatchedComponentTypeHistory</code>
	 */
	public static final String TABLE = "MismatchedComponentTypeHistory";

	/**
	 * The column name (<code>ID</code>) of <code>MismatchedComponentTypeHistory</code>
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
	 * The column name (<code>RESOURCENAME</code>) of
	 * <code>MismatchedComponentTypeHistory</code>
	 * 
	 * @see #RESOURCENAME_IDX
	 */
	public static final String RESOURCENAME = "RESOURCENAME";

	/**
	 * the corresponding index for the <code>RESOURCENAME</code> column(2)
	 * 
	 * @see #RESOURCENAME
	 */
	public static final int RESOURCENAME_IDX = 2;

	/**
	 * The column name (<code>COMPONENTNAME</code>) of
	 * <code>MismatchedComponentTypeHistory</code>
	 * 
	 * @see #COMPONENTNAME_IDX
	 */
	public static final String COMPONENTNAME = "COMPONENTNAME";

	/**
	 * the corresponding index for the <code>COMPONENTNAME</code> column(3)
	 * 
	 * @see #COMPONENTNAME
	 */
	public static final int COMPONENTNAME_IDX = 3;

	/**
	 * The column name (<code>SCANNEDCOMPONENTTYPENAME</code>) of
	 * <code>MismatchedComponentTypeHistory</code>
	 * 
	 * @see #SCANNEDCOMPONENTTYPENAME_IDX
	 */
	public static final String SCANNEDCOMPONENTTYPENAME = "SCANNEDCOMPONENTTYPENAME";

	/**
	 * the corresponding index for the <code>SCANNEDCOMPONENTTYPENAME</code>
	 * column(4)
	 * 
	 * @see #SCANNEDCOMPONENTTYPENAME
	 */
	public static final int SCANNEDCOMPONENTTYPENAME_IDX = 4;

	/**
	 * The column name (<code>OLDCOMPONENTTYPENAME</code>) of
	 * <code>MismatchedComponentTypeHistory</code>
	 * 
	 * @see #OLDCOMPONENTTYPENAME_IDX
	 */
	public static final String OLDCOMPONENTTYPENAME = "OLDCOMPONENTTYPENAME";

	/**
	 * the corresponding index for the <code>OLDCOMPONENTTYPENAME</code> column(5)
	 * 
	 * @see #OLDCOMPONENTTYPENAME
	 */
	public static final int OLDCOMPONENTTYPENAME_IDX = 5;

	/**
	 * The column name (<code>ISHIDDEN</code>) of
	 * <code>MismatchedComponentTypeHistory</code>
	 * 
	 * @see #ISHIDDEN_IDX
	 */
	public static final String ISHIDDEN = "ISHIDDEN";

	/**
	 * the corresponding index for the <code>ISHIDDEN</code> column(6)
	 * 
	 * @see #ISHIDDEN
	 */
	public static final int ISHIDDEN_IDX = 6;

	/**
	 * The column name (<code>COMMENTS</code>) of
	 * <code>MismatchedComponentTypeHistory</code>
	 * 
	 * @see #COMMENTS_IDX
	 */
	public static final String COMMENTS = "COMMENTS";

	/**
	 * the corresponding index for the <code>COMMENTS</code> column(7)
	 * 
	 * @see #COMMENTS
	 */
	public static final int COMMENTS_IDX = 7;

	/**
	 * The column name (<code>HELPDESKID</code>) of
	 * <code>MismatchedComponentTypeHistory</code>
	 * 
	 * @see #HELPDESKID_IDX
	 */
	public static final String HELPDESKID = "HELPDESKID";

	/**
	 * the corresponding index for the <code>HELPDESKID</code> column(8)
	 * 
	 * @see #HELPDESKID
	 */
	public static final int HELPDESKID_IDX = 8;
}
