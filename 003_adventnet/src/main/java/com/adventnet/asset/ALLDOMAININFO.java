/*
 * Names the table "AllDomainInfo" and its four columns, ID, LDAP_ID, AD_ID and DOMAIN_NAME, each
 * paired with an int from 1 to 4.
 */
package com.adventnet.asset;

public final class ALLDOMAININFO {
 private ALLDOMAININFO() {
 }
 public static final String TABLE = "AllDomainInfo";
 public static final String ID = "ID";
 public static final int ID_IDX = 1;
 public static final String LDAP_ID = "LDAP_ID";
 public static final int LDAP_ID_IDX = 2;
 public static final String AD_ID = "AD_ID";
 public static final int AD_ID_IDX = 3;
 public static final String DOMAIN_NAME = "DOMAIN_NAME";
 public static final int DOMAIN_NAME_IDX = 4;
}
