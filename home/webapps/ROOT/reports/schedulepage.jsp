<%@ page contentType="text/html; charset=UTF-8" import="com.adventnet.model.table.CVTableModelImpl" %>
<html><body>
<h3>Report schedules</h3>
<%-- The schedules the scheduler lists (scheduleCVModel), each with its edit and delete links. --%>
<p><a href="<%= request.getContextPath() %>/ReportSchedulerHandler.do?mode=new">New schedule</a></p>
<%
	CVTableModelImpl cm = (CVTableModelImpl) request.getAttribute("scheduleCVModel");
	if (cm != null) {
%>
<table border="1" cellpadding="3">
<tr><% for (int c = 0; c < cm.getColumnCount(); c++) { %><th><%= cm.getColumnName(c) %></th><% } %><th></th></tr>
<%		for (int r = 0; r < cm.getRowCount(); r++) {
			Object instance = cm.getValueAt(r, cm.getColumnIndex("Instance ID")); %>
<tr><% for (int c = 0; c < cm.getColumnCount(); c++) { %><td><%= String.valueOf(cm.getValueAt(r, c)).replace("&", "&amp;").replace("<", "&lt;") %></td><% } %>
<td><a href="<%= request.getContextPath() %>/ReportSchedulerHandler.do?mode=edit&instance_id=<%= instance %>">edit</a>
<a href="<%= request.getContextPath() %>/ReportSchedulerHandler.do?mode=delete&instance_id=<%= instance %>">delete</a></td></tr>
<%		} %>
</table>
<%	} %>
<%@ include file="attrs.jspf" %>
</body></html>
