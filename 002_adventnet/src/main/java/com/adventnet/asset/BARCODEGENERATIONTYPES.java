/*
 * Names the BarcodeGenerationTypes table and its three columns, numbering their indexes 1 to 3 in
 * the order declared.
 */
package com.adventnet.asset;

public final class BARCODEGENERATIONTYPES {

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private BARCODEGENERATIONTYPES () {
    }

    public static final String TABLE  =  "BarcodeGenerationTypes";
    
    public static final String GENERATIONTYPEID  =  "GENERATIONTYPEID";
    public static final int GENERATIONTYPEID_IDX  =  1;
    
    public static final String TYPE  =  "TYPE";
    public static final int TYPE_IDX  =  2;
    
    public static final String DISPLAYNAME  =  "DISPLAYNAME";
    public static final int DISPLAYNAME_IDX  =  3;
    
}
