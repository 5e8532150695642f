/*
 * Names the ZoneCountryMappingDefinition table and its four columns, MAPPINGID, RAWOFFSET,
 * ZONENAME and COUNTRYNAME, at positions 1 to 4; only the column names are held here, not any zone
 * or offset data.
 */
package com.adventnet.asset;

public final class ZONECOUNTRYMAPPINGDEFINITION
{
    private ZONECOUNTRYMAPPINGDEFINITION() {}

    public static final String TABLE = "ZoneCountryMappingDefinition";

    public static final String MAPPINGID = "MAPPINGID";
    public static final int MAPPINGID_IDX = 1;
    public static final String RAWOFFSET = "RAWOFFSET";
    public static final int RAWOFFSET_IDX = 2;
    public static final String ZONENAME = "ZONENAME";
    public static final int ZONENAME_IDX = 3;
    public static final String COUNTRYNAME = "COUNTRYNAME";
    public static final int COUNTRYNAME_IDX = 4;

}
