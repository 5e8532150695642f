/*
 * Names the LayoutSectionMapping table and its five columns, with each _IDX constant giving that
 * column's one-based position in declaration order.
 */
package com.adventnet.asset;



public final class LAYOUTSECTIONMAPPING
{
    private LAYOUTSECTIONMAPPING()
    {
    }

    public static final String TABLE="LayoutSectionMapping";
    /**
     * Index 1 is this mapping's own id; LAYOUT_ID at 2 carries the same column name as
     * LAYOUTCONFIG.LAYOUT_ID.
     */
    public static final String SECTION_MAPPING_ID= "SECTION_MAPPING_ID";
    public static final int SECTION_MAPPING_ID_IDX=1;
    public static final String LAYOUT_ID= "LAYOUT_ID";
    public static final int LAYOUT_ID_IDX=2;
    public static final String SECTION_ID= "SECTION_ID";
    public static final int SECTION_ID_IDX=3;
    public static final String POSITION= "POSITION";
    public static final int POSITION_IDX=4;
    public static final String COLLAPSED_STATE= "COLLAPSED_STATE";
    public static final int COLLAPSED_STATE_IDX=5;
  
}
