/*
 * Names the DomainBasedADConfig table and its four columns, numbered 1 to 4 in declaration order.
 */
package com.adventnet.asset;

public final class DOMAINBASEDADCONFIG {



    private DOMAINBASEDADCONFIG(){
    }
  public static final String TABLE = "DomainBasedADConfig";
  public static final String ID = "ID";
  public static final int ID_IDX = 1;
  public static final String DOMAINID = "DOMAINID";
  public static final int DOMAINID_IDX = 2;
  /**
   * PARAMETER and PARAMVALUE are adjacent at positions 3 and 4.
   */
  public static final String PARAMETER = "PARAMETER";
  public static final int PARAMETER_IDX = 3;
  public static final String PARAMVALUE = "PARAMVALUE";
  public static final int PARAMVALUE_IDX = 4;
}
