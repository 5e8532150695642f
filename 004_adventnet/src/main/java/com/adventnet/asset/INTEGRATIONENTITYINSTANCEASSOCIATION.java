package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationEntityInstanceAssociation</code> information in
 * the database.
 * 
 * <pre>
 * columns
 * 
 * INSTANCEMAPPINGID
 * INSTANCE_ID
 * ENTITY_ID
 * OPM_INSTANCE_ID
 * OPM_DEVICE_TYPE_ID
 * OPM_ACTION_ID
 * DC_INSTANCE_ID
 * DC_DEVICE_TYPE_ID
 * DC_ACTION_ID
 * APM_INSTANCE_ID
 * APM_DEVICE_TYPE_ID
 * APM_ACTION_ID
 * SITE24_7_INSTANCE_ID
 * SITE24_7_DEVICE_TYPE_ID
 * SITE24_7_ACTION_ID
 * HELPDESKID
 * </pre>
 */
public final class INTEGRATIONENTITYINSTANCEASSOCIATION
{
    /**
     * Constants only; the private constructor blocks instantiation.
     */
    private INTEGRATIONENTITYINSTANCEASSOCIATION(){}

    /**
     * The table name (IntegrationEntityInstanceAssociation ) of <code>
     * IntegrationEntityInstanceAssociation</code>
     * 
     */
    public static final String TABLE="IntegrationEntityInstanceAssociation";

    /**
     * Column indices are 1-based in the order of the column list above and must stay in step with
     * it.
     */
    public static final String INSTANCEMAPPINGID="INSTANCEMAPPINGID";

    /**
     * the corresponding index for the INSTANCEMAPPINGID column
     */
    public static final int INSTANCEMAPPINGID_IDX=1;

    public static final String INSTANCE_ID="INSTANCE_ID";

    /**
     * the corresponding index for the INSTANCE_ID column
     */
    public static final int INSTANCE_ID_IDX=2;

    public static final String ENTITY_ID="ENTITY_ID";

    /**
     * the corresponding index for the ENTITY_ID column
     */
    public static final int ENTITY_ID_IDX=3;

    /**
     * Columns 4 to 15 come in four groups of three: an instance id, a device type id and an action
     * id for each prefix, in the order OPM, DC, APM, SITE24_7.
     */
    public static final String OPM_INSTANCE_ID="OPM_INSTANCE_ID";

    /**
     * the corresponding index for the OPM_INSTANCE_ID column
     */
    public static final int OPM_INSTANCE_ID_IDX=4;

    public static final String OPM_DEVICE_TYPE_ID="OPM_DEVICE_TYPE_ID";

    /**
     * the corresponding index for the OPM_DEVICE_TYPE_ID column
     */
    public static final int OPM_DEVICE_TYPE_ID_IDX=5;

    public static final String OPM_ACTION_ID="OPM_ACTION_ID";

    /**
     * the corresponding index for the OPM_ACTION_ID column
     */
    public static final int OPM_ACTION_ID_IDX=6;

    /**
     * The DC group starts at 7, three after OPM's 4. Each prefix's indices sit three above the
     * previous prefix's.
     */
    public static final String DC_INSTANCE_ID="DC_INSTANCE_ID";

    /**
     * the corresponding index for the DC_INSTANCE_ID column
     */
    public static final int DC_INSTANCE_ID_IDX=7;

    public static final String DC_DEVICE_TYPE_ID="DC_DEVICE_TYPE_ID";

    /**
     * the corresponding index for the DC_DEVICE_TYPE_ID column
     */
    public static final int DC_DEVICE_TYPE_ID_IDX=8;

    public static final String DC_ACTION_ID="DC_ACTION_ID";

    /**
     * the corresponding index for the DC_ACTION_ID column
     */
    public static final int DC_ACTION_ID_IDX=9;

    public static final String APM_INSTANCE_ID="APM_INSTANCE_ID";

    /**
     * the corresponding index for the APM_INSTANCE_ID column
     */
    public static final int APM_INSTANCE_ID_IDX=10;

    public static final String APM_DEVICE_TYPE_ID="APM_DEVICE_TYPE_ID";

    /**
     * the corresponding index for the APM_DEVICE_TYPE_ID column
     */
    public static final int APM_DEVICE_TYPE_ID_IDX=11;

    public static final String APM_ACTION_ID="APM_ACTION_ID";

    /**
     * the corresponding index for the APM_ACTION_ID column
     */
    public static final int APM_ACTION_ID_IDX=12;

    /**
     * The string value, not the Java identifier, is what names the column, so the literal must
     * keep SITE24_7 exactly as it is.
     */
    public static final String SITE24_7_INSTANCE_ID="SITE24_7_INSTANCE_ID";

    /**
     * the corresponding index for the SITE24_7_INSTANCE_ID column
     */
    public static final int SITE24_7_INSTANCE_ID_IDX=13;

    public static final String SITE24_7_DEVICE_TYPE_ID="SITE24_7_DEVICE_TYPE_ID";

    /**
     * the corresponding index for the SITE24_7_DEVICE_TYPE_ID column
     */
    public static final int SITE24_7_DEVICE_TYPE_ID_IDX=14;

    public static final String SITE24_7_ACTION_ID="SITE24_7_ACTION_ID";

    /**
     * the corresponding index for the SITE24_7_ACTION_ID column
     */
    public static final int SITE24_7_ACTION_ID_IDX=15;

    /**
     * HELPDESKID follows all four groups, at 16.
     */
    public static final String HELPDESKID="HELPDESKID";

    /**
     * the corresponding index for the HELPDESKID column
     */
    public static final int HELPDESKID_IDX=16;
}
