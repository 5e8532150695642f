package com.adventnet.asset;

/**
* This class discribes the table InventoryTypeCommand
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INVENTORYTYPECOMMAND 
{

	/** constructor */
	private INVENTORYTYPECOMMAND()
	{
	}

	/** the table name */
	 public static final String TABLE="InventoryTypeCommand";

	/** The column name INVENTORYTYPECOMMANDID*/
	public static final String INVENTORYTYPECOMMANDID="INVENTORYTYPECOMMANDID";
	/** The index of the column INVENTORYTYPECOMMANDID*/
	public static final int INVENTORYTYPECOMMANDID_IDX=1;

	/** The column name INVENTORYTYPE*/
	public static final String INVENTORYTYPE="INVENTORYTYPE";
	/** The index of the column INVENTORYTYPE*/
	public static final int INVENTORYTYPE_IDX=2;

	/** The column name COMMAND*/
	public static final String COMMAND="COMMAND";
	/** The index of the column COMMAND*/
	public static final int COMMAND_IDX=3;

	/** The column name PARSER*/
	public static final String PARSER="PARSER";
	/** The index of the column PARSER*/
	public static final int PARSER_IDX=4;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=5;

}
