<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Map, java.util.TreeMap" %>
<% Map det = (Map) request.getAttribute("LOG_DET"); %>
<html>
<head><title>Error log entry</title></head>
<body>
<h1>Error log entry</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<% if (det != null) { %>
<table id="LOG_DET">
<% for (Object o : new TreeMap(det).entrySet()) { Map.Entry e = (Map.Entry) o; %>
<tr><td><%= h(e.getKey()) %></td><td id="<%= h(e.getKey()) %>"><%= h(e.getValue()) %></td></tr>
<% } %>
</table>
<p>Attachments: <span id="Attach_Details"><%= h(request.getAttribute("Attach_Details")) %></span></p>
<% } %>
<p><a href="<%= request.getContextPath() %>/ErrorLogListView.do">Back to the error log</a></p>
</body>
</html>
