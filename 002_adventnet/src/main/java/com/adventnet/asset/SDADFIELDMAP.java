package com.adventnet.asset;

/**
 * Column-name and position constants for SDADFieldMap, positions 1 to 4.
 */
public final class SDADFIELDMAP
{
  // This class can't be instanstiated
  private SDADFIELDMAP(){}

  public static final String TABLE="SDADFieldMap";
  
  /*
	SdADFieldMap unique ID
	
  */
  public static final String ID="ID";
  public static final int ID_IDX=1;

  /*
	Default value 0
	
  */
  public static final String DOMAIN_ID="DOMAIN_ID";
  public static final int DOMAIN_ID_IDX=2;

  /*
	Field Name of ServiceDesk
	
  */
  public static final String SDFIELDNAME="SDFieldName";
  /**
   * The value is mixed case ("SDFieldName"), unlike the constant name and unlike SDFIELDNAME in
   * SDLdapFieldMap; refer to it through this constant.
   */
  public static final int SDFIELDNAME_IDX=3;

  /*
	Field Name of Active Directory
	
  */
  public static final String ADFIELDNAME="ADFieldName";
  /**
   * Also mixed case in value; compare LDAPFIELDNAME in SDLdapFieldMap.
   */
  public static final int ADFIELDNAME_IDX=4;

}
