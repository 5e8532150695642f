<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Users</title></head>
<body>
<h1>Users</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p>Tab: <span id="tabName"><%= h(request.getAttribute("tabName")) %></span>,
   search: <span id="globalSearchString"><%= h(request.getAttribute("globalSearchString")) %></span>,
   requester search: <span id="forwardedFrom"><%= h(request.getAttribute("forwardedFrom")) %></span>,
   pop: <span id="pop"><%= h(request.getParameter("pop")) %></span></p>
<form method="post" action="<%= request.getContextPath() %>/SearchN.do">
  <input type="text" name="searchText"> in <input type="text" name="selectName" value="Users">
  <input type="submit" value="Search">
</form>
</body>
</html>
