package com.adventnet.asset;

/**
 * Column names and 1-based positions for the InventoryTypeCommand table, four columns.
 */
public final class INVENTORYTYPECOMMAND
{

    private INVENTORYTYPECOMMAND()
    {
    }

    public static final String TABLE = "InventoryTypeCommand";

    /**
     * <p>primary key</p>
     */
    public static final String INVENTORYTYPECOMMANDID = "INVENTORYTYPECOMMANDID";

    public static final int INVENTORYTYPECOMMANDID_IDX = 1;

    public static final String INVENTORYTYPE = "INVENTORYTYPE";

    public static final int INVENTORYTYPE_IDX = 2;

    public static final String COMMAND = "COMMAND";

    public static final int COMMAND_IDX = 3;

    /**
     * PARSER is the last column, at position 4, after COMMAND at 3.
     */
    public static final String PARSER = "PARSER";

    public static final int PARSER_IDX = 4;

}

/**
 * <p><pre>
 * Command details for all the type of inventories template eg by netstat
 * ,exchange and sql servers etc
 *
 * </pre></p>
 *
 */
