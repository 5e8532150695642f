/*
 * Names the ADSRouteVsHelpDocumentLink table and its three columns, positions 1 to 3 in
 * declaration order.
 */
package com.adventnet.adsf;

public final class ADSROUTEVSHELPDOCUMENTLINK {



    /**
     * Private constructor; only the static constants are meant to be used.
     */
    private ADSROUTEVSHELPDOCUMENTLINK(){
    }
  public static final String TABLE = "ADSRouteVsHelpDocumentLink";
  public static final String HELP_PATH_ID = "HELP_PATH_ID";
  public static final int HELP_PATH_ID_IDX = 1;
  public static final String ROUTE = "ROUTE";
  public static final int ROUTE_IDX = 2;
  public static final String HELP_DOC_PATH = "HELP_DOC_PATH";
  public static final int HELP_DOC_PATH_IDX = 3;
}
