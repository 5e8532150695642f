/*
 * Struts action that issues a technician API key and answers with a small XML document. Only
 * requests with module=generateAPIKey are handled; others forward to successPage. The key comes
 * from TechnicianKeyUtil, and when the call comes from the personalize page it is also stored for
 * the given login id, updating the existing key record or adding a new one. Each handled outcome
 * is written straight to the response, and returning null tells Struts that no forward follows.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.servicedesk.sdpapi.util.TechnicianKeyUtil;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class APIKeyGenerateAction extends Action {
	private static Logger logger = Logger.getLogger(APIKeyGenerateAction.class.getName());
	public APIKeyGenerateAction() {
		super();
	}

	@Override
	public ActionForward execute(ActionMapping map, ActionForm form, HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		String module = req.getParameter("module");
		String callfromurl = req.getParameter("callfromurl");
		logger.log(Level.FINE, "APIKeyGenerate action is invoked, requested module is "+module);
		String techAPIKey = null;
		if("generateAPIKey".equals(module))
		{
			try
			{
				String loginName =  req.getParameter("loginName");
				String domainName =  req.getParameter("domainName");
				logger.log(Level.FINE, "call to TechnicianKeyUtil for generate TechAPIKey ,call from url is "+callfromurl);
				// Only technicians may generate a key; anyone else gets status 201 with the
				// no-privilege message.
				if(ServiceDeskUtil.getInstance().isTechnician()) {
					techAPIKey = TechnicianKeyUtil.getInstance().generateTechAPIKey(loginName,domainName);
				}
				else
				{
		    		String msg = ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.common.noprivilege");
		    		generateAPIAjaxResponse(msg, "201", res);
		    		return null;
				}
				// Outside the personalize flow the key is returned without this action saving it.
				if("personalize".equalsIgnoreCase(callfromurl))
				{
			   		String loginid =  req.getParameter("loginid");
			   		// A missing or non-numeric loginid makes parseLong throw, which the outer
			   		// catch turns into the 201 error response.
			   		long loginID = Long.parseLong(loginid);
			   		// Non-admins may store a key only for their own login id; otherwise the key
			   		// generated above is dropped and not returned.
			   		if(!req.isUserInRole("SDAdmin")) {
			    		if( ServiceDeskUtil.getInstance().getLoginId() != loginID) {
			    			String msg = ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.common.noprivilege");
					    	generateAPIAjaxResponse(msg, "201", res);
					    	return null;
			    		}
			    	}
			   		if(techAPIKey != null && !techAPIKey.equals(""))
			   		{
			   			String apiExpiryTime = req.getParameter("expirytime");
				    	DataObject techKeyDO = TechnicianKeyUtil.getInstance().getTechnicianKeyInfo(loginID);
				    	if(techKeyDO != null && !techKeyDO.isEmpty()) {
				            Hashtable updateHash = new Hashtable();
				            // The record keeps the encrypted form of the key, while the response
				            // carries the plain key.
				            updateHash.put("TECHNICIANKEY",TechnicianKeyUtil.getInstance().getEncryptedTechKey(techAPIKey));
				            updateHash.put("STATUS","active");
				            // A blank expiry is stored as -1; any other value is parsed as a long,
				            // and a non-numeric one ends in the 201 error response.
				            if(apiExpiryTime == null || apiExpiryTime.equals("")) {
				            	updateHash.put("VALIDITY", new Long("-1"));
				            }else {
				            	updateHash.put("VALIDITY", new Long(apiExpiryTime));
				            }
				            TechnicianKeyUtil.getInstance().updateTechnicianKeyInfo(updateHash, techKeyDO);
				            logger.log(Level.INFO, " Technician API Key is updated for the loginid: "+loginID);
				        } else {
				        	TechnicianKeyUtil.getInstance().addTechnicianKeyInfo(techAPIKey,apiExpiryTime,Long.valueOf(loginID));
				        	logger.log(Level.INFO, " Technician API Key is added for the loginid: "+loginID);
				        }
				   }
				}
				generateAPIAjaxResponse(techAPIKey, "200", res);
				return null;
			}
			catch(Exception e)
			{
				logger.log(Level.INFO, "Error when generating Technician API KEY for login name ",e.getMessage());
				generateAPIAjaxResponse(ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.admin.tech.sdpapi.key.keygenerateerr"), "201", res);
				return null;
			}
		}
		return map.findForward("successPage");
	}
	/**
	 * Writes <result><STATUS>status</STATUS><MESSAGE>message</MESSAGE></result> as UTF-8 XML,
	 * inserting the message text as given; status 200 carries the key, 201 an error text. Closing
	 * the writer ends the response, so nothing can be written after this call.
	 */
	private void generateAPIAjaxResponse(String message, String status, HttpServletResponse response) throws Exception {
        response.setContentType("text/xml");
        response.setCharacterEncoding("UTF-8");
        PrintWriter pout = response.getWriter();
        pout.print("<result>");
        pout.print("<STATUS>" + status + "</STATUS>");
        pout.print("<MESSAGE>" + message + "</MESSAGE>");
        pout.print("</result>");
        pout.close();
    }
}
