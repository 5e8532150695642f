package com.calvodex.servicedesk.reports.utils;

/**
 * The SQL of the default (KPI and ageing) reports, one implementation per database server.
 */
public interface DefaultReportsInterface {

	public String getKPIReportsOnTechnician();

	public String getKPIReportsOnGroupAndTechnician();

	public String getKPIReportsOnGroupTechnicianAndPriority();

	public String getCountofRequestCreatedAndCompletedByYearAndMonth();

	public String getClosedWithinRangeByGroup();

	public String getRequestCreatedbyHour();

	public String getRequestCountinStatusByImpact();

	public String getPendingRequestAgeByGroup();

	public String getPendingRequestAgeByCategory();

	public String getPendingRequestAgeByTechnician();

	public String getPendingRequestAgeByPriority();
}
