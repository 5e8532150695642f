/*
 * Names the BarcodeMappingFields table and its three columns, with indexes 1 to 3 in declaration
 * order.
 */
package com.adventnet.asset;

public final class BARCODEMAPPINGFIELDS {

    private BARCODEMAPPINGFIELDS () {
    }

    public static final String TABLE  =  "BarcodeMappingFields";
    
    public static final String MAPPINGFIELDID  =  "MAPPINGFIELDID";
    /**
     * MAPPINGFIELDID is the same column name that BARCODEHISTORY declares at index 11.
     */
    public static final int MAPPINGFIELDID_IDX  =  1;
    
    public static final String MAPPINGFIELD  =  "MAPPINGFIELD";
    public static final int MAPPINGFIELD_IDX  =  2;
    
    public static final String DISPLAYNAME  =  "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX  =  3;
    
}
