<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Home</title></head>
<body>
<h1>Logged in</h1>
<table>
<% for (String name : new String[]{"userName", "loginName", "roleName", "userID", "accountID", "userType", "SDLoginStatus", "showChangePassword"}) { %>
  <tr><td><%= name %></td><td id="<%= name %>"><%= session.getAttribute(name) == null ? "" : String.valueOf(session.getAttribute(name)).replace("&", "&amp;").replace("<", "&lt;") %></td></tr>
<% } %>
</table>
<p><a href="<%= request.getContextPath() %>/jsp/Logout.jsp">Log out</a></p>
</body>
</html>
