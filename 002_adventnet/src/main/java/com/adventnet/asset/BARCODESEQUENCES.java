/*
 * Names the BarcodeSequences table and its five columns, with indexes 1 to 5 in declaration order.
 */
package com.adventnet.asset;

public final class BARCODESEQUENCES {

    /**
     * Private, so no instance can be made from outside.
     */
    private BARCODESEQUENCES () {
    }

    public static final String TABLE  =  "BarcodeSequences";
    
    public static final String BARCODESEQUENCEID  =  "BARCODESEQUENCEID";
    public static final int BARCODESEQUENCEID_IDX  =  1;
    
    public static final String CITYPEID  =  "CITYPEID";
    public static final int CITYPEID_IDX  =  2;
    
    public static final String NEXTSEQUENCESTART  =  "NEXTSEQUENCESTART";
    public static final int NEXTSEQUENCESTART_IDX  =  3;
    
    public static final String PREFIX  =  "PREFIX";
    /**
     * PREFIX and SUFFIX take the last two indexes, 4 and 5.
     */
    public static final int PREFIX_IDX  =  4;
    
    public static final String SUFFIX  =  "SUFFIX";
    public static final int SUFFIX_IDX  =  5;
    
}
