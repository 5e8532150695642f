/*
 * Gives the ServerConfiguration table name and its three column names, SERVERCONFIGID,
 * SERVERPARAMETER and VALUE, at positions 1 to 3.
 */
package com.adventnet.asset;

public final class SERVERCONFIGURATION{private SERVERCONFIGURATION(){};
public static final String TABLE = "ServerConfiguration";
public static final String SERVERCONFIGID = "SERVERCONFIGID";
public static final int SERVERCONFIGID_IDX = 1;
public static final String SERVERPARAMETER = "SERVERPARAMETER";
public static final int SERVERPARAMETER_IDX = 2;
public static final String VALUE = "VALUE";
public static final int VALUE_IDX = 3;
}
