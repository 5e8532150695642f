/*
 * Static constants naming the PendingStaticDataRecords table and its eleven columns, with each
 * _IDX giving a one-based position from 1 to 11 in declaration order. Nothing here holds state or
 * needs calls in any particular order.
 */
package com.adventnet.asset;



public final class PENDINGSTATICDATARECORDS
{
    private PENDINGSTATICDATARECORDS()
    {
    }

    public static final String TABLE="PendingStaticDataRecords";
    public static final String ID= "ID";
    public static final int ID_IDX=1;
    public static final String IMPACTMODULEID= "IMPACTMODULEID";
    public static final int IMPACTMODULEID_IDX=2;
    public static final String ALIAS_NAME= "ALIAS_NAME";
    public static final int ALIAS_NAME_IDX=3;
    /**
     * PRE_VALUE (4) and NEW_VALUE (5) are followed by two alias/value pairs: REFERTOALIAS1 6 with
     * REFERTOVALUE1 7, and REFERTOALIAS2 8 with REFERTOVALUE2 9.
     */
    public static final String PRE_VALUE= "PRE_VALUE";
    public static final int PRE_VALUE_IDX=4;
    public static final String NEW_VALUE= "NEW_VALUE";
    public static final int NEW_VALUE_IDX=5;
    public static final String REFERTOALIAS1= "REFERTOALIAS1";
    public static final int REFERTOALIAS1_IDX=6;
    public static final String REFERTOVALUE1= "REFERTOVALUE1";
    public static final int REFERTOVALUE1_IDX=7;
    public static final String REFERTOALIAS2= "REFERTOALIAS2";
    public static final int REFERTOALIAS2_IDX=8;
    public static final String REFERTOVALUE2= "REFERTOVALUE2";
    public static final int REFERTOVALUE2_IDX=9;
    public static final String OPERATIONTIME= "OPERATIONTIME";
    public static final int OPERATIONTIME_IDX=10;
    public static final String HELPDESKID= "HELPDESKID";
    public static final int HELPDESKID_IDX=11;
  
}
