package com.adventnet.asset;

/**
 * This class represents the table <code>Middleware</code> information in the
 * database.
 * 
 * <pre>
 * columns
 *
 * MIDDLEWARE_ID<br/>
 * NAME<br/>
 * DISPLAY_NAME<br/>
 * </pre>
 */

public final class MIDDLEWARE
{
	/**
	 * Constants only; never instantiated. Indices are 1-based. NAME and DISPLAY_NAME are 2 and 3,
	 * the same as in MiddlewareProtocol, while the first column's name differs.
	 */
	private MIDDLEWARE()
	{
	}
	/**
	 * The table name of <code>Middleware</code>
	 */
	public static final String TABLE = "Middleware";

	/**
	 * The column name (<code>MIDDLEWARE_ID</code>) of <code>Middleware</code>
	 * 
	 * @see #MIDDLEWARE_ID_IDX
	 */
	public static final String MIDDLEWARE_ID = "MIDDLEWARE_ID";

	/**
	 * the corresponding index for the <code>MIDDLEWARE_ID</code> column(1)
	 * 
	 * @see #MIDDLEWARE_ID
	 */
	public static final int MIDDLEWARE_ID_IDX = 1;

	/**
	 * The column name (<code>NAME</code>) of <code>Middleware</code>
	 * 
	 * @see #NAME_IDX
	 */
	public static final String NAME = "NAME";

	/**
	 * the corresponding index for the <code>NAME</code> column(2)
	 * 
	 * @see #NAME
	 */
	public static final int NAME_IDX = 2;

	/**
	 * The column name (<code>DISPLAY_NAME</code>) of <code>Middleware</code>
	 * 
	 * @see #DISPLAY_NAME_IDX
	 */
	public static final String DISPLAY_NAME = "DISPLAY_NAME";

	/**
	 * the corresponding index for the <code>DISPLAY_NAME</code> column(3)
	 * 
	 * @see #DISPLAY_NAME
	 */
	public static final int DISPLAY_NAME_IDX = 3;
}
