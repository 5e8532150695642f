<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Technician API key</title></head>
<body>
<h1>Technician API key</h1>
<form method="post" action="<%= request.getContextPath() %>/APIKeyGenerate.do">
  <input type="hidden" name="module" value="generateAPIKey">
  <input type="hidden" name="callfromurl" value="personalize">
  Login name <input type="text" name="loginName" value="<%= session.getAttribute("loginName") == null ? "" : session.getAttribute("loginName") %>">
  Domain <input type="text" name="domainName" value="-">
  Login id <input type="text" name="loginid">
  Expiry time (ms, empty: never) <input type="text" name="expirytime">
  <input type="submit" value="Generate">
</form>
</body>
</html>
