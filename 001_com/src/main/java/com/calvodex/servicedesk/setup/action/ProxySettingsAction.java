/*
 * Handles the proxy settings admin page. The submitaction parameter chooses between loading the
 * stored proxy details into the request and saving the submitted ones through ProxySettingsUtil,
 * and every path forwards to the ProxySettings view.
 */
package com.calvodex.servicedesk.setup.action;

import com.adventnet.servicedesk.utils.ErrorLogUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.framework.util.SDRequestWrapper;
import com.calvodex.servicedesk.setup.util.ProxySettingsUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProxySettingsAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse response) throws Exception {

        SDRequestWrapper sdRequestWrapper = new SDRequestWrapper(req);
        sdRequestWrapper.setAttribute("TAB_SELECT","sdp.header.admin");
        // A missing or unrecognised value does nothing beyond marking the admin tab and
        // forwarding.
        String proxyOperation = sdRequestWrapper.getParameter("submitaction");
        
        if("viewProxySettings".equals(proxyOperation)){
            
            sdRequestWrapper.setAttribute("proxyDetails",ProxySettingsUtil.getInstance().getProxyDetails());
         
        }else if("addUpdateProxySettings".equals(proxyOperation)){
            
            // The system log is written only after the save returns; a failing save propagates its
            // exception with no log entry.
            ProxySettingsUtil.getInstance().addUpdateProxyDetails(sdRequestWrapper);
            ServiceDeskUtil.getInstance().populateSystemLog("Admin", "ProxySettings", "Proxy Details Updated.", "", ErrorLogUtil.INFO, ErrorLogUtil.UPDATE);
        
        }
        
        return (mapping.findForward("ProxySettings"));
    }
}
