package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationUnknownDeviceType</code> information in the
 * database.
 * 
 * <pre>
 * columns
 * 
 * ID
 * TYPE_ID
 * </pre>
 */
public final class INTEGRATIONUNKNOWNDEVICETYPE
{
    /**
     * Constants only; never instantiated.
     */
    private INTEGRATIONUNKNOWNDEVICETYPE(){}

    /**
     * The table name (IntegrationUnknownDeviceType ) of <code> IntegrationUnknownDeviceType</code>
     * 
     */
    public static final String TABLE="IntegrationUnknownDeviceType";

    public static final String ID="ID";

    /**
     * the corresponding index for the ID column
     */
    public static final int ID_IDX=1;

    /**
     * TYPE_ID is index 2 here, after ID, not index 1 as in IntegrationDeviceType.
     */
    public static final String TYPE_ID="TYPE_ID";

    /**
     * the corresponding index for the TYPE_ID column
     */
    public static final int TYPE_ID_IDX=2;
}
