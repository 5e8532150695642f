<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Search</title></head>
<body>
<h1>Search results</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p>List view: <span id="view"><%= h(request.getParameter("view")) %></span></p>
<p>Tab: <span id="tabName"><%= h(request.getAttribute("tabName")) %></span>,
   search: <span id="globalSearchString"><%= h(request.getAttribute("globalSearchString")) %></span>,
   sub module: <span id="searchsubModule"><%= h(request.getAttribute("searchsubModule")) %></span>,
   from search: <span id="forwardedFromSearch"><%= h(request.getAttribute("forwardedFromSearch")) %></span></p>
<form method="post" action="<%= request.getContextPath() %>/SearchN.do">
  <input type="text" name="searchText"> in <input type="text" name="selectName" value="<%= h(request.getAttribute("tabName")) %>">
  <input type="hidden" name="subModSelText" value="">
  <input type="submit" value="Search">
</form>
</body>
</html>
