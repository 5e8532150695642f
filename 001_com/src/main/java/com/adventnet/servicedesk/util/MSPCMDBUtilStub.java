/*
 * Declares one import-time site id lookup from an account string, request and site name.
 */
package com.adventnet.servicedesk.util;

import javax.servlet.http.HttpServletRequest;

public interface MSPCMDBUtilStub {
public Long getSiteIdForImport(String accountIdStr,HttpServletRequest request,String siteName)throws Exception;
}
