<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Licence reminder</title></head>
<body>
<h1>Licence reminder</h1>
<p>Licence expiry date: <span id="Date"><%= request.getAttribute("Date") == null ? "" : String.valueOf(request.getAttribute("Date")).replace("<", "&lt;") %></span></p>
<form method="post" action="<%= request.getContextPath() %>/LicenseReminder.do">
  Remind me again in <select name="selectDate"><option value="1">1</option><option value="3">3</option><option value="7">7</option></select> days
  <input type="submit" name="submit" value="OK">
</form>
</body>
</html>
