/*
 * Names the BarcodeHistoryMapping table and its three columns: MAPPINGID at 1, HISTORYID at 2 and
 * BARCODE at 3.
 */
package com.adventnet.asset;

public final class BARCODEHISTORYMAPPING {

    private BARCODEHISTORYMAPPING () {
    }

    public static final String TABLE  =  "BarcodeHistoryMapping";
    
    public static final String MAPPINGID  =  "MAPPINGID";
    public static final int MAPPINGID_IDX  =  1;
    
    public static final String HISTORYID  =  "HISTORYID";
    /**
     * Shares its column name with the first column of BARCODEHISTORY.
     */
    public static final int HISTORYID_IDX  =  2;
    
    public static final String BARCODE  =  "BARCODE";
    public static final int BARCODE_IDX  =  3;
    
}
