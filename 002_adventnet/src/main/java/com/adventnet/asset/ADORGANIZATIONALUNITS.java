/*
 * Names the ADOrganizationalUnits table and its six columns, each with its 1-based position.
 */
package com.adventnet.asset;

public final class ADORGANIZATIONALUNITS{

  private ADORGANIZATIONALUNITS(){}

  public static final String TABLE  =  "ADOrganizationalUnits" ; 

  public static final String OUID   =  "OUID" ; 

  public static final int OUID_IDX   =  1 ; 

  public static final String OUNAME   =  "OUNAME" ; 

  public static final int OUNAME_IDX   =  2 ; 

  public static final String ADSPATH   =  "ADSPATH" ; 

  public static final int ADSPATH_IDX   =  3 ; 

  /**
   * ISUSERSIMPORTED and ISCOMPUTERSIMPORTED take positions 4 and 5, between ADSPATH at 3 and
   * DOMAINID at 6. This class defines only names and positions, with no column types.
   */
  public static final String ISUSERSIMPORTED   =  "ISUSERSIMPORTED" ; 

  public static final int ISUSERSIMPORTED_IDX   =  4 ; 

  public static final String ISCOMPUTERSIMPORTED   =  "ISCOMPUTERSIMPORTED" ; 

  public static final int ISCOMPUTERSIMPORTED_IDX   =  5 ; 

  public static final String DOMAINID   =  "DOMAINID" ; 

  public static final int DOMAINID_IDX   =  6 ; 
}
