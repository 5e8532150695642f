package com.adventnet.asset;

/**
 * Column names and 1-based positions for the ImportModuleFields table.
 */
public final class IMPORTMODULEFIELDS
{

    private IMPORTMODULEFIELDS()
    {
    }

    public static final String TABLE = "ImportModuleFields";

    /**
     * <p>primary key</p>
     */
    public static final String ID = "ID";

    public static final int ID_IDX = 1;

    /**
     * <p>This name should be present in the ModuleDetails table</p>
     */
    public static final String MODULE = "MODULE";

    /**
     * MODULE and FIELD hold names, not ids. Per their notes, they must match ModuleDetails and the
     * table field names by spelling.
     */
    public static final int MODULE_IDX = 2;

    /**
     * <p>this name should be same as the table field name</p>
     */
    public static final String FIELD = "FIELD";

    public static final int FIELD_IDX = 3;

    public static final String POSITION = "POSITION";

    public static final int POSITION_IDX = 4;

}

/**
 * <p><pre>
 * table which holds the module names and its field names
 *
 * </pre></p>
 *
 */
