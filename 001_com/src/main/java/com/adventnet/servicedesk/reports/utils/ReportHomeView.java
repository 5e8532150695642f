/*
 * Plain public fields read and written directly; a new row starts editable (canEdit true) but not
 * deletable (candelete false).
 */
package com.adventnet.servicedesk.reports.utils;

/**
 * One row of the reports home list.
 */
public class ReportHomeView
{
	public Long report_id = null;
	public Integer report_type_id = null;
	public String report_name = null;
	public String report_desc = null;
	public String report_folder = null;
	public Boolean report_priviledge = null;
	public String owner = null;
	public boolean canEdit = true;
	public boolean candelete = false;
}
