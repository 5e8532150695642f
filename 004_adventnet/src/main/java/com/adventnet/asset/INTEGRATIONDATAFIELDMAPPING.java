package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationDataFieldMapping</code> information in the
 * database.
 * 
 * <pre>
 * columns
 * 
 * FIELDMAPPINGID
 * DATASYNC_ID
 * SOURCE_FIELD
 * DESTINATION_FIELD
 * </pre>
 */
public final class INTEGRATIONDATAFIELDMAPPING
{
    /**
     * Holder of constants only; the private constructor stops instances from being made.
     */
    private INTEGRATIONDATAFIELDMAPPING(){}

    /**
     * The table name (IntegrationDataFieldMapping ) of <code> IntegrationDataFieldMapping</code>
     * 
     */
    public static final String TABLE="IntegrationDataFieldMapping";

    /**
     * Each name string equals its constant's identifier, and each _IDX value is the 1-based
     * position in the column list above.
     */
    public static final String FIELDMAPPINGID="FIELDMAPPINGID";

    /**
     * the corresponding index for the FIELDMAPPINGID column
     */
    public static final int FIELDMAPPINGID_IDX=1;

    /**
     * Same name as the first column of IntegrationDataSync.
     */
    public static final String DATASYNC_ID="DATASYNC_ID";

    /**
     * the corresponding index for the DATASYNC_ID column
     */
    public static final int DATASYNC_ID_IDX=2;

    public static final String SOURCE_FIELD="SOURCE_FIELD";

    /**
     * the corresponding index for the SOURCE_FIELD column
     */
    public static final int SOURCE_FIELD_IDX=3;

    public static final String DESTINATION_FIELD="DESTINATION_FIELD";

    /**
     * the corresponding index for the DESTINATION_FIELD column
     */
    public static final int DESTINATION_FIELD_IDX=4;
   
}
