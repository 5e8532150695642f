/*
 * Struts entry point for the reports tab. It sets the tab title and sync info on the request,
 * creates the configured report handler, and passes the module parameter to it as the operation. A
 * null result means the response is already written; otherwise the result names the forward.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.reports.form.CustomReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.calvodex.zrmeinteg.sync.SyncOperations;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReportHandler extends CommonAction 
{

	private static Logger logger = Logger.getLogger(ReportHandler.class.getName());
	public ActionForward execute(ActionMapping map,ActionForm form,HttpServletRequest req,HttpServletResponse res) throws Exception
	{
		String module = req.getParameter("module");
		System.out.println(" module = " + module);
		ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(req);
		req.setAttribute("tabName", bnd.getString("sdp.header.reports"));
		HashMap dynamicValue=null;
		// Sync values load only in service desk builds; otherwise syncInfo is set to null.
		if(ServiceDeskUtil.getInstance().isServiceDeskBuild())
    	{
			dynamicValue = SyncOperations.getInstance().getDynamicValues();
    	}
			req.setAttribute("syncInfo",dynamicValue);
		CustomReportHandlerForm crf=(CustomReportHandlerForm)form;
		Long userId=ServiceDeskUtil.getInstance().getLoggedInUserID(req);
		ReportRequestHandler rrq=null;
		// ReportUtil configuration names the handler class, with "NA" meaning the base handler. A
		// configured class must extend ReportRequestHandler and have a public no-argument
		// constructor.
		if(!"NA".equals(ReportUtil.getInstance().getRequestHandlerClass()))
		{
			Class cobj = Class.forName(ReportUtil.getInstance().getRequestHandlerClass());
			rrq = (ReportRequestHandler)cobj.newInstance();
		}
		else
		{
			rrq =  new ReportRequestHandler();
		}

		// CustomReportHandler replaces this default locale with the request's locale.
		module=rrq.handleRequest(module,Locale.getDefault(),userId,req,res,crf,bnd);
		if(module == null)
		{
			return null;
		}

		return map.findForward(module);
	}
    

	
}
