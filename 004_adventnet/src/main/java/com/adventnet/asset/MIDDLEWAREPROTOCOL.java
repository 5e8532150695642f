package com.adventnet.asset;

/**
 * This class represents the table <code>MiddlewareProtocol</code> information
 * in the database.
 * 
 * <pre>
 * columns
 *
 * PROTOCOL_ID<br/>
 * NAME<br/>
 * DISPLAY_NAME<br/>
 * </pre>
 */

public final class MIDDLEWAREPROTOCOL
{
	/**
	 * Constants only; never instantiated. PROTOCOL_ID is at 1, and NAME and DISPLAY_NAME sit at 2
	 * and 3 as in Middleware. Only the first column's name tells the two classes apart.
	 */
	private MIDDLEWAREPROTOCOL()
	{
	}
	/**
	 * The table name of
	 * <code>MiddlewareProtocol</code>
	 */
	public static final String TABLE = "MiddlewareProtocol";

	/**
	 * The column name (<code>PROTOCOL_ID</code>) of <code>MiddlewareProtocol</code>
	 * 
	 * @see #PROTOCOL_ID_IDX
	 */
	public static final String PROTOCOL_ID = "PROTOCOL_ID";

	/**
	 * the corresponding index for the <code>PROTOCOL_ID</code> column(1)
	 * 
	 * @see #PROTOCOL_ID
	 */
	public static final int PROTOCOL_ID_IDX = 1;

	/**
	 * The column name (<code>NAME</code>) of <code>MiddlewareProtocol</code>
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
	 * The column name (<code>DISPLAY_NAME</code>) of
	 * <code>MiddlewareProtocol</code>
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
