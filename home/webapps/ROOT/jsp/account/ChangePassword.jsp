<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="com.adventnet.servicedesk.helpdesk.form.ChangePasswordForm" %>
<% ChangePasswordForm f = (ChangePasswordForm) request.getAttribute("ChangePasswordForm"); %>
<html>
<head><title>Change password</title></head>
<body>
<h1>Change password</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p>Login name: <span id="loginName"><%= h(f == null ? null : f.getLoginName()) %></span></p>
<p>closeWindow: <span id="closeWindow"><%= h(request.getAttribute("closeWindow")) %></span>,
   filePwdResult: <span id="filePwdResult"><%= h(request.getAttribute("filePwdResult")) %></span></p>
<form method="post" action="<%= request.getContextPath() %>/ChangePassword.do?accountID=<%= h(session.getAttribute("accountID")) %>">
  Old password <input type="password" name="oldPwd"><br>
  New password <input type="password" name="newPwd"><br>
  Confirm new password <input type="password" name="confirmNewPwd"><br>
  <input type="submit" name="changePwdButton" value="Change">
</form>
<form method="post" action="<%= request.getContextPath() %>/ChangePassword.do">
  File protection password <input type="password" name="fileProtectPwd">
  <input type="submit" value="Save">
</form>
</body>
</html>
