package com.adventnet.asset;

/**
 * This class represents the table <code>LoginConfig</code> information in the
 * database.
 * 
 * <pre>
 * columns
 *
 * LOGINCONFIGID<br/>
 * CATEGORY<br/>
 * PARAMETER<br/>
 * PARAMVALUE<br/>
 * DESCRIPTION<br/>
 * </pre>
 */

public final class LOGINCONFIG
{
	/**
	 * Constants only; never instantiated. Indices are 1-based, 1 to 5, in the order of the column
	 * list above. The last four columns have the same names and positions as in MOBILEAPPCONFIG;
	 * only the first column is named differently there, ID instead of LOGINCONFIGID.
	 */
	private LOGINCONFIG()
	{
	}
	/**
	 * The table name of <code>LoginConfig</code>
	 */
	public static final String TABLE = "LoginConfig";

	/**
	 * The column name (<code>LOGINCONFIGID</code>) of <code>LoginConfig</code>
	 * 
	 * @see #LOGINCONFIGID_IDX
	 */
	public static final String LOGINCONFIGID = "LOGINCONFIGID";

	/**
	 * the corresponding index for the <code>LOGINCONFIGID</code> column(1)
	 * 
	 * @see #LOGINCONFIGID
	 */
	public static final int LOGINCONFIGID_IDX = 1;

	/**
	 * The column name (<code>CATEGORY</code>) of <code>LoginConfig</code>
	 * 
	 * @see #CATEGORY_IDX
	 */
	public static final String CATEGORY = "CATEGORY";

	/**
	 * the corresponding index for the <code>CATEGORY</code> column(2)
	 * 
	 * @see #CATEGORY
	 */
	public static final int CATEGORY_IDX = 2;

	/**
	 * The column name (<code>PARAMETER</code>) of <code>LoginConfig</code>
	 * 
	 * @see #PARAMETER_IDX
	 */
	public static final String PARAMETER = "PARAMETER";

	/**
	 * the corresponding index for the <code>PARAMETER</code> column(3)
	 * 
	 * @see #PARAMETER
	 */
	public static final int PARAMETER_IDX = 3;

	/**
	 * The column name (<code>PARAMVALUE</code>) of <code>LoginConfig</code>
	 * 
	 * @see #PARAMVALUE_IDX
	 */
	public static final String PARAMVALUE = "PARAMVALUE";

	/**
	 * the corresponding index for the <code>PARAMVALUE</code> column(4)
	 * 
	 * @see #PARAMVALUE
	 */
	public static final int PARAMVALUE_IDX = 4;

	/**
	 * The column name (<code>DESCRIPTION</code>) of <code>LoginConfig</code>
	 * 
	 * @see #DESCRIPTION_IDX
	 */
	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	 * the corresponding index for the <code>DESCRIPTION</code> column(5)
	 * 
	 * @see #DESCRIPTION
	 */
	public static final int DESCRIPTION_IDX = 5;
}
