package com.adventnet.asset;

/**
 * Column-name and position constants for SDLdapFieldMap, positions 1 to 5.
 */
public final class SDLDAPFIELDMAP
{
  // This class can't be instanstiated
  private SDLDAPFIELDMAP(){}

  public static final String TABLE="SDLdapFieldMap";
  
  /*
	Sd_Ldap field mapping unique id.
	
  */
  public static final String ID="ID";
  public static final int ID_IDX=1;

  /*
	Primary key of ldap Login Authentication table
	
  */
  public static final String LDAP_ID="LDAP_ID";
  /**
   * Same column name as LDAP_ID in SDUser.
   */
  public static final int LDAP_ID_IDX=2;

  /*
	Field name of Helpdesk tables.
	
  */
  public static final String SDFIELDNAME="SDFIELDNAME";
  public static final int SDFIELDNAME_IDX=3;

  /*
	DS field name parameter.
	
  */
  public static final String LDAPFIELDNAME="LDAPFIELDNAME";
  public static final int LDAPFIELDNAME_IDX=4;

  /*
	To update field value from AD or not.
<ul><li>False - Update field value</li><li>True - Do not update field value.</li></ul>
	
  */
  public static final String IMPORT="IMPORT";
  /**
   * The sense is inverted from the name: true means the field is left alone and false means it is
   * updated.
   */
  public static final int IMPORT_IDX=5;

}
