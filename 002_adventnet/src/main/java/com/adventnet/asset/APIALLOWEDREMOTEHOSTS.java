/*
 * Names the APIAllowedRemoteHosts table and its three columns, ALLOWEDHOSTID, IPADDRESS and
 * HOSTNAME, at positions 1 to 3, as compile-time constants.
 */
package com.adventnet.asset;

public final class APIALLOWEDREMOTEHOSTS{

  private APIALLOWEDREMOTEHOSTS(){}

  public static final String TABLE  =  "APIAllowedRemoteHosts" ; 

  public static final String ALLOWEDHOSTID   =  "ALLOWEDHOSTID" ; 

  public static final int ALLOWEDHOSTID_IDX   =  1 ; 

  public static final String IPADDRESS   =  "IPADDRESS" ; 

  public static final int IPADDRESS_IDX   =  2 ; 

  public static final String HOSTNAME   =  "HOSTNAME" ; 

  public static final int HOSTNAME_IDX   =  3 ; 
}
