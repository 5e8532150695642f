<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.calvodex.servicedesk.form.SupportRequestBean" %>
<% SupportRequestBean b = (SupportRequestBean) request.getAttribute("supportRequestForm"); %>
<html>
<head><title>Support request</title></head>
<body>
<h1>Support request</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<% if (b != null) { %>
<table id="supportRequestForm">
<tr><td>User</td><td><%= h(b.getUserName()) %></td></tr>
<tr><td>E-mail</td><td><%= h(b.getEmail()) %></td></tr>
<tr><td>Mobile</td><td><%= h(b.getMobileNo()) %></td></tr>
<tr><td>Logged-in users</td><td><%= b.getLogInUser() %></td></tr>
<tr><td>Database</td><td><%= h(b.getDbName()) %> <%= h(b.getDbVersion()) %></td></tr>
<tr><td>Build</td><td><%= h(b.getBuildNo()) %> (<%= h(b.getBitNo()) %>)</td></tr>
<tr><td>Licence</td><td><%= h(b.getLicenseType()) %> <%= h(b.getProductType()) %></td></tr>
</table>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/supportRequest.do">
  <input type="hidden" name="submitAction" value="sendmail">
  From <input type="text" name="fromAddress" value="<%= h(b == null ? null : b.getEmail()) %>"><br>
  To <input type="text" name="toAddress"><br>
  Cc <input type="text" name="ccAddress"><br>
  Subject <input type="text" name="subject"><br>
  Description <textarea name="description"></textarea><br>
  Uploaded files (comma separated) <input type="text" name="fileName" value=""><br>
  Attach a new support file <input type="checkbox" name="defaultFile" value="true"><br>
  <input type="submit" value="Send">
</form>
</body>
</html>
