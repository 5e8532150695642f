<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.calvodex.servicedesk.setup.form.ProxySettingsForm" %>
<% ProxySettingsForm p = (ProxySettingsForm) request.getAttribute("proxyDetails"); %>
<html>
<head><title>Proxy settings</title></head>
<body>
<h1>Proxy settings</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<% if (p != null) { %>
<p>Host: <span id="proxyHost"><%= h(p.getProxyHost()) %></span>, port: <span id="proxyPort"><%= h(p.getProxyPort()) %></span>,
   user: <span id="proxyUserName"><%= h(p.getProxyUserName()) %></span></p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/ProxySettings.do">
  <input type="hidden" name="submitaction" value="addUpdateProxySettings">
  Host <input type="text" name="proxyHost" value="<%= h(p == null ? null : p.getProxyHost()) %>"><br>
  Port <input type="text" name="proxyPort" value="<%= h(p == null ? null : p.getProxyPort()) %>"><br>
  User name <input type="text" name="proxyUserName" value="<%= h(p == null ? null : p.getProxyUserName()) %>"><br>
  Password <input type="password" name="proxyPassword"><br>
  <input type="submit" value="Save">
</form>
<p><a href="<%= request.getContextPath() %>/ProxySettings.do?submitaction=viewProxySettings">Show saved settings</a></p>
</body>
</html>
