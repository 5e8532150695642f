<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Iterator, com.adventnet.persistence.DataObject, com.adventnet.persistence.Row, com.adventnet.ds.query.Criteria, com.adventnet.servicedesk.utils.DataAccessUtil" %>
<% DataObject logs = DataAccessUtil.getInstance().get("ErrorLog", (Criteria) null); %>
<html>
<head><title>Error log</title></head>
<body>
<h1>Error log</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<form method="post" action="<%= request.getContextPath() %>/ErrorLogListView.do">
<table id="errorLog">
<tr><th></th><th>Id</th><th>Module</th><th>Message</th><th>Time</th></tr>
<% for (Iterator it = logs.getRows("ErrorLog"); it.hasNext();) { Row r = (Row) it.next(); %>
<tr><td><input type="checkbox" name="checkbox" value="<%= r.get("ERRORLOGID") %>"></td>
    <td><a href="<%= request.getContextPath() %>/ErrorLogDetails.do?errorId=<%= r.get("ERRORLOGID") %>"><%= r.get("ERRORLOGID") %></a></td>
    <td><%= h(r.get("ERRORMODULE")) %></td><td><%= h(r.get("MESSAGE")) %></td><td><%= h(r.get("OCCURREDTIME")) %></td></tr>
<% } %>
</table>
<input type="submit" name="delete" value="Delete">
<input type="submit" name="deleteAll" value="Delete all">
</form>
</body>
</html>
