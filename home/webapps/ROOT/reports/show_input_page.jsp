<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.adventnet.persistence.Row" %>
<html><body>
<%-- The columns of the chosen module: pick the columns, one filter, the sort and a chart, or the matrix layout. --%>
<h3>Report columns</h3>
<%
	List cols = new ArrayList();
	Object dc = request.getAttribute("display_columns");
	if (dc instanceof Iterator) {
		for (Iterator it = (Iterator) dc; it.hasNext();) {
			cols.add(it.next());
		}
	}
	StringBuilder options = new StringBuilder("<option value=\"-1\">--</option>");
	for (Object o : cols) {
		Row r = (Row) o;
		options.append("<option value=\"").append(r.get("COLUMN_ID")).append("\">").append(String.valueOf(r.get("DISPLAY_NAME")).replace("<", "&lt;")).append("</option>");
	}
%>
<form action="<%= request.getContextPath() %>/ReportHandler.do" method="post">
<input type="hidden" name="module" value="show_report_page"/>
<input type="hidden" name="groupTabularColumn" value="-1"/>
<input type="hidden" name="dateFilterColumn" value="-1"/>
<p>Columns:
<% for (Object o : cols) { Row r = (Row) o; %>
<label><input type="checkbox" name="displayColumnList" value="<%= r.get("COLUMN_ID") %>"/><%= String.valueOf(r.get("DISPLAY_NAME")).replace("<", "&lt;") %></label>
<% } %></p>
<p>Filter: <select name="criteriaColumn"><%= options %></select>
<select name="criteriaOperator"><option value="-1">--</option><option value="1">is</option><option value="2">is not</option><option value="3">contains</option>
<option value="4">does not contain</option><option value="5">starts with</option><option value="6">ends with</option><option value="7">=</option><option value="13">&gt;</option><option value="10">&lt;</option>
<option value="18">is true</option><option value="19">is not true</option></select>
<input name="criteriaValue"/><input type="hidden" name="matchType" value="and"/></p>
<p>Sort by <select name="orderBy1"><%= options %></select> then <select name="orderBy2"><%= options %></select></p>
<p>Chart: <select name="chartType"><option value="">none</option><option value="1">pie</option><option value="4">bar</option></select>
group <select name="pieChartGroupColumn"><%= options %></select><input type="hidden" name="pieChartDataColumn" value="-1"/>
<input type="hidden" name="pieChartDataColumnSummary" value="count"/><input type="hidden" name="pieChartDisplayFormat" value="1"/>
<select name="barXGroup1"><%= options %></select></p>
<input type="submit" value="Run tabular report"/>
</form>
<form action="<%= request.getContextPath() %>/ReportHandler.do" method="post">
<input type="hidden" name="module" value="generate_matrix_report"/><input type="hidden" name="matrixReportType" value="simple"/>
<input type="hidden" name="dateFilterColumn" value="-1"/>
<p>Matrix: rows <select name="simpleLeftColumn"><%= options %></select> columns <select name="simpleTopColumn"><%= options %></select>
value <select name="simpleMatrixCountColumn"><%= options %></select>
<select name="simpleMatrixSummaryType"><option>Count</option><option>Sum</option></select>
<input type="submit" value="Run matrix report"/></p>
</form>
<%@ include file="attrs.jspf" %>
</body></html>
