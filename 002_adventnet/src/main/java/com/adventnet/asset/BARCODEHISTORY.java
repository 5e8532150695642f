/*
 * Names the BarcodeHistory table and its seventeen columns; each column string equals its
 * constant's name, and the indexes count from 1 to 17 without gaps in declaration order.
 */
package com.adventnet.asset;

public final class BARCODEHISTORY {

    /**
     * The private constructor prevents outside instances, leaving only the static constants to
     * read.
     */
    private BARCODEHISTORY () {
    }

    public static final String TABLE  =  "BarcodeHistory";
    
    public static final String HISTORYID  =  "HISTORYID";
    /**
     * HISTORYID at index 1 is the same column name that BARCODEHISTORYMAPPING declares at index 2.
     */
    public static final int HISTORYID_IDX  =  1;
    
    public static final String GENERATEDTIME  =  "GENERATEDTIME";
    public static final int GENERATEDTIME_IDX  =  2;
    
    public static final String GENERATEDBY  =  "GENERATEDBY";
    public static final int GENERATEDBY_IDX  =  3;
    
    public static final String COMMENTS  =  "COMMENTS";
    public static final int COMMENTS_IDX  =  4;
    
    public static final String SEQUENCE  =  "SEQUENCE";
    public static final int SEQUENCE_IDX  =  5;
    
    public static final String BARCODETYPEID  =  "BARCODETYPEID";
    /**
     * BARCODETYPEID matches the first column of BARCODETYPES, and MAPPINGFIELDID below matches the
     * first column of BARCODEMAPPINGFIELDS.
     */
    public static final int BARCODETYPEID_IDX  =  6;
    
    public static final String SITE  =  "SITE";
    public static final int SITE_IDX  =  7;
    
    public static final String PROPERTYNAME  =  "PROPERTYNAME";
    public static final int PROPERTYNAME_IDX  =  8;
    
    public static final String GENERATEDTYPE  =  "GENERATEDTYPE";
    public static final int GENERATEDTYPE_IDX  =  9;
    
    public static final String CITYPENAME  =  "CITYPENAME";
    public static final int CITYPENAME_IDX  =  10;
    
    public static final String MAPPINGFIELDID  =  "MAPPINGFIELDID";
    public static final int MAPPINGFIELDID_IDX  =  11;
    
    public static final String SUCCESSCOUNT  =  "SUCCESSCOUNT";
    public static final int SUCCESSCOUNT_IDX  =  12;
    
    public static final String FAILURECOUNT  =  "FAILURECOUNT";
    public static final int FAILURECOUNT_IDX  =  13;
    
    /**
     * ISADDED, ISVENDORBARCODE and ISPRINTLATER take consecutive indexes 14 to 16.
     */
    public static final String ISADDED  =  "ISADDED";
    public static final int ISADDED_IDX  =  14;
    
    public static final String ISVENDORBARCODE  =  "ISVENDORBARCODE";
    public static final int ISVENDORBARCODE_IDX  =  15;
    
    public static final String ISPRINTLATER  =  "ISPRINTLATER";
    public static final int ISPRINTLATER_IDX  =  16;
    
    public static final String HELPDESKID  =  "HELPDESKID";
    /**
     * HELPDESKID closes the list at index 17, which equals the number of column constants here.
     */
    public static final int HELPDESKID_IDX  =  17;
    
}
