/*
 * Names the ADSTFATrust table and its eight columns; each string equals its constant's identifier
 * and the positions run consecutively from 1 to 8.
 */
package com.adventnet.adsf;

public final class ADSTFATRUST {



    /**
     * Private constructor blocks instances of this final constants holder.
     */
    private ADSTFATRUST(){
    }
  public static final String TABLE = "ADSTFATrust";
  public static final String ID = "ID";
  public static final int ID_IDX = 1;
  public static final String LOGIN_NAME = "LOGIN_NAME";
  public static final int LOGIN_NAME_IDX = 2;
  public static final String DOMAIN_NAME = "DOMAIN_NAME";
  public static final int DOMAIN_NAME_IDX = 3;
  public static final String MODE_ID = "MODE_ID";
  public static final int MODE_ID_IDX = 4;
  public static final String IP = "IP";
  public static final int IP_IDX = 5;
  public static final String USER_AGENT = "USER_AGENT";
  public static final int USER_AGENT_IDX = 6;
  public static final String TIME = "TIME";
  public static final int TIME_IDX = 7;
  /**
   * Last column, so a column added after it would take position 9.
   */
  public static final String TFA_TRUST_TOKEN = "TFA_TRUST_TOKEN";
  public static final int TFA_TRUST_TOKEN_IDX = 8;
}
