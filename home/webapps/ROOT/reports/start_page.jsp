<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.Row,com.adventnet.servicedesk.reports.utils.ReportUtil" %>
<html><body>
<h3>New report: module and report type</h3>
<form action="<%= request.getContextPath() %>/ReportHandler.do" method="post">
<input type="hidden" name="module" value="show_input_page"/>
Title <input name="reportTitle" value="Untitled"/>
Type <select name="reportType"><option>Tabular Reports</option><option>Matrix Reports</option></select>
Module <select name="moduleID">
<%	Iterator it = ReportUtil.getInstance().getModuleNames().getRows("Report_Modules");
	while (it.hasNext()) { Row r = (Row) it.next(); %>
<option value="<%= r.get("MODULE_ID") %>"<%= String.valueOf(r.get("MODULE_ID")).equals(String.valueOf(request.getAttribute("moduleID"))) ? " selected" : "" %>><%= r.get("MODULE_NAME") %></option>
<%	} %>
</select>
<input type="submit" value="Next"/>
</form>
<%@ include file="attrs.jspf" %>
</body></html>
