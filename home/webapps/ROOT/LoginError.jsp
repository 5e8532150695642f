<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Login failed</title></head>
<body>
<h1>Login failed</h1>
<p id="loginError">Invalid login name or password.</p>
<% if (request.getAttribute("account_locked") != null) { %><p>The account is locked.</p><% } %>
<%@ include file="/WEB-INF/jspf/loginform.jspf" %>
</body>
</html>
