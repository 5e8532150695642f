package com.adventnet.asset;

/**
 * Table Class for LDAPAdapter
 *
 */
public final class LDAPADAPTER {
/**
 * Private constructor: this class only names the LDAPAdapter table and its columns.
 */
private LDAPADAPTER (){
}
/**
 * Table Name: LDAPAdapter
 */
  public static final java.lang.String TABLE="LDAPAdapter";
  /**
   * Column names keep their underscores exactly as written, for example LDAP_ID and BASE_DN, while
   * ISIMPORTED and DOMAINNAME have none.
   */
  public static final java.lang.String LDAP_ID="LDAP_ID";
/**
* Index Position for coulmn LDAP_ID
*/
  public static final int LDAP_ID_IDX=1;
  public static final java.lang.String DOMAINCONTROLLER="DOMAINCONTROLLER";
/**
* Index Position for coulmn DOMAINCONTROLLER
*/
  public static final int DOMAINCONTROLLER_IDX=2;
  /**
   * Positions run 1 to 14 in declaration order with no gaps.
   */
  public static final java.lang.String INITIAL_CONTEXT_FACTORY="INITIAL_CONTEXT_FACTORY";
/**
* Index Position for coulmn INITIAL_CONTEXT_FACTORY
*/
  public static final int INITIAL_CONTEXT_FACTORY_IDX=3;
  public static final java.lang.String IS_SECURED="IS_SECURED";
/**
* Index Position for coulmn IS_SECURED
*/
  public static final int IS_SECURED_IDX=4;
  public static final java.lang.String USERNAME="USERNAME";
/**
* Index Position for coulmn USERNAME
*/
  public static final int USERNAME_IDX=5;
  public static final java.lang.String PASSWORDID="PASSWORDID";
/**
* Index Position for coulmn PASSWORDID
*/
  public static final int PASSWORDID_IDX=6;
  public static final java.lang.String BASE_DN="BASE_DN";
/**
* Index Position for coulmn BASE_DN
*/
  public static final int BASE_DN_IDX=7;
  public static final java.lang.String SEARCH_FILTER="SEARCH_FILTER";
/**
* Index Position for coulmn SEARCH_FILTER
*/
  public static final int SEARCH_FILTER_IDX=8;
  public static final java.lang.String LOGIN_ATTRIBUTE="LOGIN_ATTRIBUTE";
/**
* Index Position for coulmn LOGIN_ATTRIBUTE
*/
  public static final int LOGIN_ATTRIBUTE_IDX=9;
  public static final java.lang.String MAIL_ATTRIBUTE="MAIL_ATTRIBUTE";
/**
* Index Position for coulmn MAIL_ATTRIBUTE
*/
  public static final int MAIL_ATTRIBUTE_IDX=10;
  public static final java.lang.String DN_ATTRIBUTE="DN_ATTRIBUTE";
/**
* Index Position for coulmn DN_ATTRIBUTE
*/
  public static final int DN_ATTRIBUTE_IDX=11;
  /**
   * LDAPSERVER_TYPE at 12, ISIMPORTED at 13 and DOMAINNAME at 14 close the list; a column appended
   * after them would take 15.
   */
  public static final java.lang.String LDAPSERVER_TYPE="LDAPSERVER_TYPE";
/**
* Index Position for coulmn LDAPSERVER_TYPE
*/
  public static final int LDAPSERVER_TYPE_IDX=12;
  public static final java.lang.String ISIMPORTED="ISIMPORTED";
/**
* Index Position for coulmn ISIMPORTED
*/
  public static final int ISIMPORTED_IDX=13;
  public static final java.lang.String DOMAINNAME="DOMAINNAME";
/**
* Index Position for coulmn DOMAINNAME
*/
  public static final int DOMAINNAME_IDX=14;
}
