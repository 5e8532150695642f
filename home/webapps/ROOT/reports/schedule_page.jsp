<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.persistence.Row,com.adventnet.servicedesk.reports.form.ReportSchedulerForm" %>
<html><body>
<h3>Report schedule</h3>
<%-- A new schedule (mode save) or the one being edited (mode update, its instance_id): the report id, when, and the mail. --%>
<%
	Object instance = request.getAttribute("instance_id");
	Row info = (Row) request.getAttribute("schedule_general_info");
	Object report = info != null ? info.get("REPORTID") : request.getAttribute("selectedreport_id");
	ReportSchedulerForm f = (ReportSchedulerForm) request.getAttribute("reportSchedulerForm");
	String type = f == null || f.getScheduleType() == null ? "Once" : f.getScheduleType();
%>
<% if (request.getAttribute("error") != null) { %><p>Error: <%= request.getAttribute("error") %></p><% } %>
<form action="<%= request.getContextPath() %>/ReportSchedulerHandler.do" method="post">
<input type="hidden" name="mode" value="<%= instance == null ? "save" : "update" %>"/>
<% if (instance != null) { %><input type="hidden" name="instance_id" value="<%= instance %>"/><% } %>
<p>Report id <input name="reportName" size="6" value="<%= report == null ? "" : report %>"/></p>
<p><label><input type="radio" name="scheduleType" value="Once" <%= "Once".equals(type) ? "checked" : "" %>/>Once</label> on <input name="onceDate" value="<%= f == null || f.getOnceDate() == null ? "" : f.getOnceDate() %>"/> (yyyy-MM-dd)
at <input name="onceHours" size="2" value="<%= f == null ? 0 : f.getOnceHours() %>"/>:<input name="onceMinutes" size="2" value="<%= f == null ? 0 : f.getOnceMinutes() %>"/></p>
<p><label><input type="radio" name="scheduleType" value="Daily" <%= "Daily".equals(type) ? "checked" : "" %>/>Daily</label> from <input name="dailyDate" value="<%= f == null || f.getDailyDate() == null ? "" : f.getDailyDate() %>"/> (yyyy-MM-dd)
at <input name="dailyHours" size="2" value="<%= f == null ? 0 : f.getDailyHours() %>"/>:<input name="dailyMinutes" size="2" value="<%= f == null ? 0 : f.getDailyMinutes() %>"/></p>
<p><label><input type="radio" name="scheduleType" value="Weekly" <%= "Weekly".equals(type) ? "checked" : "" %>/>Weekly</label> on
<% String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
   java.util.List picked = f == null || f.getSelectedDays() == null ? new java.util.ArrayList() : java.util.Arrays.asList(f.getSelectedDays());
   for (int d = 0; d < days.length; d++) { %><label><input type="checkbox" name="selectedDays" value="<%= d + 1 %>" <%= picked.contains(String.valueOf(d + 1)) ? "checked" : "" %>/><%= days[d] %></label> <% } %>
at <input name="weeklyHours" size="2" value="<%= f == null ? 0 : f.getWeeklyHours() %>"/>:<input name="weeklyMinutes" size="2" value="<%= f == null ? 0 : f.getWeeklyMinutes() %>"/></p>
<p><label><input type="radio" name="scheduleType" value="Monthly" <%= "Monthly".equals(type) ? "checked" : "" %>/>Monthly</label> in
<% String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
   java.util.List chosen = f == null || f.getSelectedMonths() == null ? new java.util.ArrayList() : java.util.Arrays.asList(f.getSelectedMonths());
   for (int m = 0; m < months.length; m++) { %><label><input type="checkbox" name="selectedMonths" value="<%= m %>" <%= chosen.contains(String.valueOf(m)) ? "checked" : "" %>/><%= months[m] %></label> <% } %>
<% String weekOrDay = f == null ? null : f.getWeekOrDay(); %>
on <label><input type="radio" name="weekOrDay" value="Day" <%= "WeekDay".equals(weekOrDay) ? "" : "checked" %>/>day</label> <input name="dayOfMonth" size="2" value="<%= f == null || f.getDayOfMonth() == null ? "" : f.getDayOfMonth() %>"/>
or <label><input type="radio" name="weekOrDay" value="WeekDay" <%= "WeekDay".equals(weekOrDay) ? "checked" : "" %>/>every</label> <select name="dayOfWeek">
<% for (int d = 0; d < days.length; d++) { %><option value="<%= d + 1 %>" <%= String.valueOf(d + 1).equals(f == null ? null : f.getDayOfWeek()) ? "selected" : "" %>><%= days[d] %></option><% } %></select>
at <input name="monthlyHours" size="2" value="<%= f == null ? 0 : f.getMonthlyHours() %>"/>:<input name="monthlyMinutes" size="2" value="<%= f == null ? 0 : f.getMonthlyMinutes() %>"/></p>
<p>Mail to <input name="to" value="<%= info == null ? "" : info.get("MAILID") %>"/> subject <input name="subject" value="<%= info == null ? "" : info.get("SUBJECT") %>"/> message <input name="message" value="<%= info == null ? "" : info.get("MESSAGE") %>"/>
<select name="format"><% for (String format : new String[] {"PDF", "HTML", "XLS", "CSV", "INLINEHTML"}) { %><option <%= info != null && format.equals(info.get("REPORT_TYPE")) ? "selected" : "" %>><%= format %></option><% } %></select></p>
<input type="submit" value="Save schedule"/>
</form>
<p><a href="<%= request.getContextPath() %>/ReportHandler.do?module=change_view&filterView=all_schedule_reports">Schedules</a></p>
<%@ include file="attrs.jspf" %>
</body></html>
