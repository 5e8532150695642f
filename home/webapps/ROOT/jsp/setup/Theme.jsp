<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.util.Map, java.util.Properties, java.util.TreeMap" %>
<% Map view = (Map) request.getAttribute("VIEW_INFO");
   Properties user = (Properties) view.get("USER_STYLES");
   Properties def = (Properties) view.get("DEF_STYLES"); %>
<html>
<head><title>Theme</title></head>
<body>
<h1>Theme</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p>CSS type: <span id="CSS_TYPE"><%= h(view.get("CSS_TYPE")) %></span></p>
<form method="post" action="<%= request.getContextPath() %>/CSSAction.do">
<input type="hidden" name="method" value="applyCustomizedCssSettings">
<table>
<tr><th>Style</th><th>Default</th><th>Value</th></tr>
<% for (Object k : new TreeMap(def).keySet()) { String key = (String) k; %>
<tr><td><%= h(key) %></td><td><%= h(def.getProperty(key)) %></td>
    <td><input type="text" name="<%= h(key) %>" value="<%= h(user.getProperty(key)) %>"></td></tr>
<% } %>
</table>
<input type="submit" value="Apply">
</form>
<form method="post" action="<%= request.getContextPath() %>/CSSAction.do">
<input type="hidden" name="method" value="applyDefaultCssSettings">
<input type="submit" value="Default theme">
</form>
</body>
</html>
