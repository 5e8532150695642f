/*
 * Defines per-request authorization checks: the links and tabs a user may see, whether a UI
 * element id is permitted, and whether the requested page is authorized.
 */
package com.adventnet.servicedesk.utils;

import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

public interface  SDAuthorizationUtil {

  public TreeMap showLinksForUser(HttpServletRequest request)
    throws Exception;

  public TreeMap showTabsForUser(HttpServletRequest request)
    throws Exception;

  public boolean isUserPermitted(HttpServletRequest request, String uiId)
    throws Exception;

  public boolean checkIfAuthorizedPage(HttpServletRequest request);

}
