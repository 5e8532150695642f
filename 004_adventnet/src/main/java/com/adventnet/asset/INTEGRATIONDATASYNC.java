package com.adventnet.asset;

/**
 * The class represents the table <code> IntegrationDataSync</code> information in the database.
 * 
 * <pre>
 * columns
 * 
 * DATASYNC_ID
 * NAME
 * SOURCE_ENTITY_ID
 * DESTINATION_ENTITY_ID
 * IDENTIFIER_RULE
 * CRITERIA
 * IS_ENABLED
 * DESCRIPTION
 * INDEX
 * CAN_ADD_REFER_ENTITY
 * HELPDESKID
 * </pre>
 */
public final class INTEGRATIONDATASYNC
{
    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private INTEGRATIONDATASYNC(){}

    /**
     * The table name (IntegrationDataSync ) of <code> IntegrationDataSync</code>
     * 
     */
    public static final String TABLE="IntegrationDataSync";

    /**
     * Indices run 1 to 11 in the order of the column list above. Inserting or reordering a column
     * means renumbering every _IDX after it.
     */
    public static final String DATASYNC_ID="DATASYNC_ID";

    /**
     * the corresponding index for the DATASYNC_ID column
     */
    public static final int DATASYNC_ID_IDX=1;

    public static final String NAME="NAME";

    /**
     * the corresponding index for the NAME column
     */
    public static final int NAME_IDX=2;

    public static final String SOURCE_ENTITY_ID="SOURCE_ENTITY_ID";

    /**
     * the corresponding index for the SOURCE_ENTITY_ID column
     */
    public static final int SOURCE_ENTITY_ID_IDX=3;

    public static final String DESTINATION_ENTITY_ID="DESTINATION_ENTITY_ID";

    /**
     * the corresponding index for the DESTINATION_ENTITY_ID column
     */
    public static final int DESTINATION_ENTITY_ID_IDX=4;

    public static final String IDENTIFIER_RULE="IDENTIFIER_RULE";

    /**
     * the corresponding index for the IDENTIFIER_RULE column
     */
    public static final int IDENTIFIER_RULE_IDX=5;

    public static final String CRITERIA="CRITERIA";

    /**
     * the corresponding index for the CRITERIA column
     */
    public static final int CRITERIA_IDX=6;

    public static final String IS_ENABLED="IS_ENABLED";

    /**
     * the corresponding index for the IS_ENABLED column
     */
    public static final int IS_ENABLED_IDX=7;

    public static final String DESCRIPTION="DESCRIPTION";

    /**
     * the corresponding index for the DESCRIPTION column
     */
    public static final int DESCRIPTION_IDX=8;

    /**
     * INDEX is an SQL keyword in many dialects, so hand-written SQL naming this column may need it
     * quoted.
     */
    public static final String INDEX="INDEX";

    /**
     * the corresponding index for the INDEX column
     */
    public static final int INDEX_IDX=9;

    public static final String CAN_ADD_REFER_ENTITY="CAN_ADD_REFER_ENTITY";

    /**
     * the corresponding index for the CAN_ADD_REFER_ENTITY column
     */
    public static final int CAN_ADD_REFER_ENTITY_IDX=10;

    /**
     * HELPDESKID is the last column, so HELPDESKID_IDX equals the column count, 11.
     */
    public static final String HELPDESKID="HELPDESKID";

    /**
     * the corresponding index for the HELPDESKID column
     */
    public static final int HELPDESKID_IDX=11;
}
