package com.adventnet.asset;

/**
 * Three columns: MAPPINGID at 1, COUNTRYNAME at 2 and REGIONNAME at 3.
 */
public final class COUNTRYREGIONMAPPINGDEFINITION 
{

    private COUNTRYREGIONMAPPINGDEFINITION(){}

    public static final String TABLE = "CountryRegionMappingDefinition";

    /*
    *This is the column index of the MAPPINGID field.
    */
    public static final String MAPPINGID = "MAPPINGID";
    public static final int MAPPINGID_IDX = 1;

    /*
    *This is the column index of the COUNTRYNAME field.
    */
    public static final String COUNTRYNAME = "COUNTRYNAME";
    public static final int COUNTRYNAME_IDX = 2;

    /*
    *This is the column index of the REGIONNAME field.
    */
    public static final String REGIONNAME = "REGIONNAME";
    public static final int REGIONNAME_IDX = 3;

}
