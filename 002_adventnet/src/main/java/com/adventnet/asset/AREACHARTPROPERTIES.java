/*
 * Names the AreaChartProperties table and its seven columns, pairing each column name with an
 * index that counts from 1 in declaration order.
 */
package com.adventnet.asset;

public final class AREACHARTPROPERTIES {

    /**
     * The private constructor blocks instantiation from outside the class, so it serves only as a
     * holder of static constants.
     */
    private AREACHARTPROPERTIES () {
    }

    public static final String TABLE  =  "AreaChartProperties";
    
    public static final String REPORTID  =  "REPORTID";
    public static final int REPORTID_IDX  =  1;
    
    public static final String AREAXDATE  =  "AREAXDATE";
    public static final int AREAXDATE_IDX  =  2;
    
    public static final String AREAXGROUP  =  "AREAXGROUP";
    public static final int AREAXGROUP_IDX  =  3;
    
    public static final String AREAYCOUNTCOULMN  =  "AREAYCOUNTCOULMN";
    public static final int AREAYCOUNTCOULMN_IDX  =  4;
    
    public static final String DATEFORMAT  =  "DATEFORMAT";
    public static final int DATEFORMAT_IDX  =  5;
    
    public static final String AREAYTARGETFROM  =  "AREAYTARGETFROM";
    public static final int AREAYTARGETFROM_IDX  =  6;
    
    public static final String AREAYTARGETTO  =  "AREAYTARGETTO";
    /**
     * AREAYTARGETTO holds the highest index, 7, which equals the number of column constants
     * declared here.
     */
    public static final int AREAYTARGETTO_IDX  =  7;
    
}
