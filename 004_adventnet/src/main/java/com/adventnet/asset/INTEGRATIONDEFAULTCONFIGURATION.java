package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationDefaultConfiguration</code> information in the
 * database.
 * 
 * <pre>
 * columns
 * 
 * INTEGRATIONDEFAULTCONFIG_ID
 * SERVICEID
 * SOURCE_DEVICE_NAME
 * CONFIG_JSON
 * </pre>
 */
public final class INTEGRATIONDEFAULTCONFIGURATION
{
    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private INTEGRATIONDEFAULTCONFIGURATION(){}

    /**
     * The table name (IntegrationDefaultConfiguration ) of <code> IntegrationDefaultConfiguration</code>
     * 
     */
    public static final String TABLE="IntegrationDefaultConfiguration";

    /**
     * These are compile-time constants, so callers inline the values. Changing one means
     * recompiling every user, not just this class.
     */
    public static final String INTEGRATIONDEFAULTCONFIG_ID="INTEGRATIONDEFAULTCONFIG_ID";

    /**
     * the corresponding index for the INTEGRATIONDEFAULTCONFIG_ID column
     */
    public static final int INTEGRATIONDEFAULTCONFIG_ID_IDX=1;

    public static final String SERVICEID="SERVICEID";

    /**
     * the corresponding index for the SERVICEID column
     */
    public static final int SERVICEID_IDX=2;

    public static final String SOURCE_DEVICE_NAME="SOURCE_DEVICE_NAME";

    /**
     * the corresponding index for the SOURCE_DEVICE_NAME column
     */
    public static final int SOURCE_DEVICE_NAME_IDX=3;

    public static final String CONFIG_JSON="CONFIG_JSON";

    /**
     * the corresponding index for the CONFIG_JSON column
     */
    public static final int CONFIG_JSON_IDX=4;
}
