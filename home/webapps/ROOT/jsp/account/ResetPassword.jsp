<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm" %>
<% ChangePasswordForm f = (ChangePasswordForm) request.getAttribute("ChangePasswordForm"); %>
<html>
<head><title>Reset password</title></head>
<body>
<h1>Reset password</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p>closeWindow: <span id="closeWindow"><%= h(request.getAttribute("closeWindow")) %></span></p>
<form method="post" action="<%= request.getContextPath() %>/ResetPassword.do">
  Login name <input type="text" name="loginName" value="<%= h(f == null ? null : f.getLoginName()) %>">
  Domain <input type="text" name="domainName" value="<%= h(f == null ? null : f.getDomainName()) %>"><br>
  New password <input type="password" name="newPwd"><br>
  Send password by mail <input type="checkbox" name="sendPwdMail" value="true"><br>
  <input type="submit" name="resetPwdButton" value="Reset">
</form>
</body>
</html>
