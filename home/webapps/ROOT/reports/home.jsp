<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.servicedesk.reports.utils.ReportHomeView" %>
<html><body>
<%-- The reports home: the reports the user may see, by folder, with what can be done to each. --%>
<h3>Reports</h3>
<p><a href="<%= request.getContextPath() %>/ReportHandler.do?module=start_page">New report</a> |
<a href="<%= request.getContextPath() %>/ReportHandler.do?module=show_query_editor">Query editor</a> |
<a href="<%= request.getContextPath() %>/SummaryReportHandler.do?module=start_page">New summary report</a> |
<a href="<%= request.getContextPath() %>/CIHistoryReportHandler.do?module=CIHistoryPage&moduleID=1">CI history report</a> |
<a href="<%= request.getContextPath() %>/AuditReportHandler.do?module=auditmainpage">Audit report</a> |
<a href="<%= request.getContextPath() %>/ReportHandler.do?module=change_view&filterView=all_schedule_reports">Schedules</a></p>
<%
	Map home = (Map) request.getAttribute("report_home_view");
	if (home != null) {
		for (Object folder : home.keySet()) {
%>
<h4><%= String.valueOf(folder).replace("<", "&lt;") %></h4>
<table border="1" cellpadding="3"><tr><th>Report</th><th>Description</th><th>Owner</th><th></th></tr>
<%
			for (Object o : (Collection) home.get(folder)) {
				ReportHomeView rhv = (ReportHomeView) o;
%>
<tr><td><a href="<%= request.getContextPath() %>/ReportHandler.do?module=generate_report&report_id=<%= rhv.report_id %>"><%= String.valueOf(rhv.report_name).replace("<", "&lt;") %></a></td>
<td><%= String.valueOf(rhv.report_desc).replace("<", "&lt;") %></td><td><%= rhv.owner %></td>
<td><% if (rhv.canEdit) { %><a href="<%= request.getContextPath() %>/ReportHandler.do?module=edit_report&report_id=<%= rhv.report_id %>">edit</a>
<a href="<%= request.getContextPath() %>/ReportHandler.do?module=duplicate_report&report_id=<%= rhv.report_id %>">duplicate</a><% } %>
<% if (rhv.candelete) { %><a href="<%= request.getContextPath() %>/ReportHandler.do?module=delete_report&report_id=<%= rhv.report_id %>">delete</a><% } %></td></tr>
<%			} %>
</table>
<%		}
	} %>
<%@ include file="attrs.jspf" %>
</body></html>
