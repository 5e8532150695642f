package com.adventnet.servicedesk.reports.utils;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands out the report designer of a user: the class CustomReportSettings.REPORTDESIGNERCLASS
 * names (CustomReportDesigner by default), one per user, so a report built over several requests
 * stays with its designer.
 */
public class DesignerObject
{
	private static Logger logger = Logger.getLogger(DesignerObject.class.getName());
	private static HashMap designers = new HashMap();

	public static synchronized CoreReportDesigner getDesignerObject(Long userId)
	{
		CoreReportDesigner crd = (CoreReportDesigner) designers.get(userId);
		if (crd == null)
		{
			String className = ReportUtil.getInstance().getSettingValue("REPORTDESIGNERCLASS");
			try
			{
				if (!"NA".equals(className))
				{
					crd = (CoreReportDesigner) Class.forName(className).newInstance();
				}
			}
			catch (Exception e)
			{
				logger.log(Level.WARNING, "Report designer class " + className + " not loaded", e);
			}
			if (crd == null)
			{
				crd = new CustomReportDesigner();
			}
			crd.setUserID(userId);
			designers.put(userId, crd);
		}
		return crd;
	}
}
