<%@ page contentType="text/html; charset=UTF-8" %>
<%
  // The link the user came from, for ApprovalAuthServlet after the login.
  String cameFrom = (String) request.getAttribute("javax.servlet.forward.request_uri");
  if (cameFrom != null && !cameFrom.endsWith("/servlet/ApprovalAuthServlet")) {
    String query = (String) request.getAttribute("javax.servlet.forward.query_string");
    session.setAttribute("redirectUrl", query == null ? cameFrom : cameFrom + "?" + query);
  }
  String matchedName = new com.adventnet.servicedesk.util.RememberMeUtil().getMatchedUserName(request, response);
%>
<html>
<head><title>Log in</title></head>
<body>
<h1>Log in</h1>
<% if (matchedName != null) { %>
<form id="rememberMe" method="post" action="j_security_check">
  <input type="hidden" name="j_username" value="<%= matchedName.replace("&", "&amp;").replace("\"", "&quot;") %>">
  <input type="hidden" name="j_password" value="">
  <input type="hidden" name="AUTHRULE_NAME" value="RememberMeLoginModule">
  <input type="hidden" name="checkbox" value="checkbox">
</form>
<script>document.getElementById("rememberMe").submit();</script>
<% } %>
<%@ include file="/WEB-INF/jspf/loginform.jspf" %>
</body>
</html>
