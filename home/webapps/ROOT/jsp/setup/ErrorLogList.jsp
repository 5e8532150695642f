<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Iterator, com.adventnet.persistence.DataObject, com.adventnet.persistence.Row, com.adventnet.ds.query.Criteria, com.adventnet.servicedesk.utils.DataAccessUtil, com.adventnet.client.components.table.web.TableViewRenderer" %>
<% DataObject logs = DataAccessUtil.getInstance().get("ErrorLog", (Criteria) null);
   TableViewRenderer view = new TableViewRenderer("ErrorLogListView", request, java.util.Arrays.asList("ERRORLOGID")); %>
<html>
<head><title>Error log</title>
<script>function selectAll(f, n) { for (var e of f.elements) { if (e.name == n) { e.checked = f.checkbox23.checked; } } }</script></head>
<body>
<h1>Error log</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/ErrorLogListView.do">
<table id="errorLog">
<tr><%= view.renderHeader() %><th>Id</th><th>Module</th><th>Message</th><th>Time</th></tr>
<% for (Iterator it = logs.getRows("ErrorLog"); it.hasNext();) { Row r = (Row) it.next(); %>
<tr><%= view.renderRow(new Object[] {r.get("ERRORLOGID")}) %>
    <td><a href="<%= request.getContextPath() %>/ErrorLogDetails.do?errorId=<%= r.get("ERRORLOGID") %>"><%= r.get("ERRORLOGID") %></a></td>
    <td><%= h(r.get("ERRORMODULE")) %></td><td><%= h(r.get("MESSAGE")) %></td><td><%= h(r.get("OCCURREDTIME")) %></td></tr>
<% } %>
</table>
<input type="submit" name="delete" value="Delete">
<input type="submit" name="deleteAll" value="Delete all">
</form>
</body>
</html>
