/*
 * Names the Barcodes table and its two columns, BARCODEID at index 1 and BARCODE at index 2.
 */
package com.adventnet.asset;

public final class BARCODES {

    private BARCODES () {
    }

    public static final String TABLE  =  "Barcodes";
    
    public static final String BARCODEID  =  "BARCODEID";
    public static final int BARCODEID_IDX  =  1;
    
    public static final String BARCODE  =  "BARCODE";
    public static final int BARCODE_IDX  =  2;
    
}
