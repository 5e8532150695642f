package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationDeviceType</code> information in the database.
 * 
 * <pre>
 * columns
 * 
 * TYPE_ID
 * SERVICE_ID
 * DEVICE_TYPE
 * NAME
 * META_INFO
 * CREATED_TIME
 * HELPDESKID
 * </pre>
 */
public final class INTEGRATIONDEVICETYPE
{
    /**
     * Constants only; not meant to be instantiated.
     */
    private INTEGRATIONDEVICETYPE(){}

    /**
     * The table name (IntegrationDeviceType ) of <code> IntegrationDeviceType</code>
     * 
     */
    public static final String TABLE="IntegrationDeviceType";

    /**
     * The _IDX values are 1-based and follow the column list above, so TYPE_ID is 1 and HELPDESKID
     * is 7.
     */
    public static final String TYPE_ID="TYPE_ID";

    /**
     * the corresponding index for the TYPE_ID column
     */
    public static final int TYPE_ID_IDX=1;

    /**
     * SERVICE_ID has an underscore here, unlike SERVICEID in IntegrationDefaultConfiguration. The
     * literal must match this table's column exactly.
     */
    public static final String SERVICE_ID="SERVICE_ID";

    /**
     * the corresponding index for the SERVICE_ID column
     */
    public static final int SERVICE_ID_IDX=2;

    public static final String DEVICE_TYPE="DEVICE_TYPE";

    /**
     * the corresponding index for the DEVICE_TYPE column
     */
    public static final int DEVICE_TYPE_IDX=3;

    public static final String NAME="NAME";

    /**
     * the corresponding index for the NAME column
     */
    public static final int NAME_IDX=4;

    public static final String META_INFO="META_INFO";

    /**
     * the corresponding index for the META_INFO column
     */
    public static final int META_INFO_IDX=5;

    public static final String CREATED_TIME="CREATED_TIME";

    /**
     * the corresponding index for the CREATED_TIME column
     */
    public static final int CREATED_TIME_IDX=6;

    public static final String HELPDESKID="HELPDESKID";

    /**
     * the corresponding index for the HELPDESKID column
     */
    public static final int HELPDESKID_IDX=7;
}
