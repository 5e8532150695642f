package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationSyncFailureInfo</code> information in the
 * database.
 * 
 * <pre>
 * columns
 * 
 * ID
 * TYPE_ID
 * DEVICE_ID
 * DEVICE_NAME
 * REASON
 * SYNCTIME
 * </pre>
 */
public final class INTEGRATIONSYNCFAILUREINFO
{
    /**
     * Constants only; never instantiated.
     */
    private INTEGRATIONSYNCFAILUREINFO(){}

    /**
     * The table name (IntegrationSyncFailureInfo ) of <code> IntegrationSyncFailureInfo</code>
     * 
     */
    public static final String TABLE="IntegrationSyncFailureInfo";

    /**
     * Indices are 1-based in the order of the column list above; ID is 1 and SYNCTIME is 6.
     */
    public static final String ID="ID";

    /**
     * the corresponding index for the ID column
     */
    public static final int ID_IDX=1;

    /**
     * TYPE_ID shares its name with the first column of IntegrationDeviceType, but here it sits at
     * index 2.
     */
    public static final String TYPE_ID="TYPE_ID";

    /**
     * the corresponding index for the TYPE_ID column
     */
    public static final int TYPE_ID_IDX=2;

    public static final String DEVICE_ID="DEVICE_ID";

    /**
     * the corresponding index for the DEVICE_ID column
     */
    public static final int DEVICE_ID_IDX=3;

    public static final String DEVICE_NAME="DEVICE_NAME";

    /**
     * the corresponding index for the DEVICE_NAME column
     */
    public static final int DEVICE_NAME_IDX=4;

    public static final String REASON="REASON";

    /**
     * the corresponding index for the REASON column
     */
    public static final int REASON_IDX=5;

    public static final String SYNCTIME="SYNCTIME";

    /**
     * the corresponding index for the SYNCTIME column
     */
    public static final int SYNCTIME_IDX=6;
}
