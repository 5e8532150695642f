/*
 * Resolves the logged-in user and an optional instance id, builds the configured scheduler, and
 * maps the name that scheduler returns to a Struts forward.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.servicedesk.reports.form.ReportSchedulerForm;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The report schedules: the scheduler class named in the report settings (REPORTSCHEDULERCLASS)
 * handles the request's mode (new, edit, update, save, delete); without one it lists the schedules.
 */
public class ReportSchedulerHandler extends Action
{
	public ActionForward execute(ActionMapping map,ActionForm form,HttpServletRequest req,HttpServletResponse res) throws Exception
	{
		Long userId=ServiceDeskUtil.getInstance().getLoggedInUserID(req);
		Long instanceId = null;
		if(req.getParameter("instance_id") != null)
		{
			// Text in instance_id that is not a number makes this constructor throw
			// NumberFormatException out of execute.
			instanceId = new Long(req.getParameter("instance_id"));
		}
		ReportRequestScheduler rrs=null;
		if(!"NA".equals(ReportUtil.getInstance().getReportSchedulerClass()))
		{
			// Any setting other than "NA" must name a subclass of ReportRequestScheduler that has
			// a public no-argument constructor; otherwise the lookup, the construction or the cast
			// throws.
			rrs = (ReportRequestScheduler)Class.forName(ReportUtil.getInstance().getReportSchedulerClass()).newInstance();
		}
		else
		{
			rrs = new ReportRequestScheduler();
		}
		// The mapping must bind a ReportSchedulerForm, or this cast throws ClassCastException.
		String forward = rrs.handleSchedule(req.getParameter("mode"),"schedulepage",userId,instanceId,req,res,(ReportSchedulerForm)form);
		if(forward == null)
		{
			// Returning null tells Struts that no page is forwarded to.
			return null;
		}
		return map.findForward(forward);
	}
}
