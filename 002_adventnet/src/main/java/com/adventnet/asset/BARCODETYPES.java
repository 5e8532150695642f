/*
 * Names the BarcodeTypes table and its three columns, numbering their indexes 1 to 3 in the order
 * declared.
 */
package com.adventnet.asset;

public final class BARCODETYPES {

    private BARCODETYPES () {
    }

    public static final String TABLE  =  "BarcodeTypes";
    
    public static final String BARCODETYPEID  =  "BARCODETYPEID";
    /**
     * BARCODETYPEID also appears in BARCODEHISTORY, at index 6.
     */
    public static final int BARCODETYPEID_IDX  =  1;
    
    public static final String BARCODETYPE  =  "BARCODETYPE";
    public static final int BARCODETYPE_IDX  =  2;
    
    public static final String DESCRIPTION  =  "DESCRIPTION";
    public static final int DESCRIPTION_IDX  =  3;
    
}
