/*
 * Names the BarcodeLabelProperty table and its fourteen columns, each column name paired with an
 * index from 1 to 14 in declaration order.
 */
package com.adventnet.asset;

public final class BARCODELABELPROPERTY {

    /**
     * Private, so the class serves only as a holder of static constants.
     */
    private BARCODELABELPROPERTY () {
    }

    public static final String TABLE  =  "BarcodeLabelProperty";
    
    public static final String LABELPROPERTYID  =  "LABELPROPERTYID";
    public static final int LABELPROPERTYID_IDX  =  1;
    
    public static final String PROPERTYNAME  =  "PROPERTYNAME";
    /**
     * PROPERTYNAME and SITE also appear in BARCODEHISTORY, at indexes 8 and 7 there against 2 and
     * 12 here, so an index only has meaning with its own table.
     */
    public static final int PROPERTYNAME_IDX  =  2;
    
    public static final String WIDTH  =  "WIDTH";
    public static final int WIDTH_IDX  =  3;
    
    public static final String HEIGHT  =  "HEIGHT";
    public static final int HEIGHT_IDX  =  4;
    
    public static final String MARGINTOP  =  "MARGINTOP";
    /**
     * The four margin columns take consecutive indexes 5 to 8, in the order top, bottom, left,
     * right.
     */
    public static final int MARGINTOP_IDX  =  5;
    
    public static final String MARGINBOTTOM  =  "MARGINBOTTOM";
    public static final int MARGINBOTTOM_IDX  =  6;
    
    public static final String MARGINLEFT  =  "MARGINLEFT";
    public static final int MARGINLEFT_IDX  =  7;
    
    public static final String MARGINRIGHT  =  "MARGINRIGHT";
    public static final int MARGINRIGHT_IDX  =  8;
    
    public static final String LABELSPERROW  =  "LABELSPERROW";
    public static final int LABELSPERROW_IDX  =  9;
    
    public static final String GAPBTWLABELS  =  "GAPBTWLABELS";
    public static final int GAPBTWLABELS_IDX  =  10;
    
    public static final String DPI  =  "DPI";
    public static final int DPI_IDX  =  11;
    
    public static final String SITE  =  "SITE";
    public static final int SITE_IDX  =  12;
    
    public static final String DESCRIPTION  =  "DESCRIPTION";
    public static final int DESCRIPTION_IDX  =  13;
    
    public static final String HELPDESKID  =  "HELPDESKID";
    /**
     * HELPDESKID ends the list at index 14.
     */
    public static final int HELPDESKID_IDX  =  14;
    
}
