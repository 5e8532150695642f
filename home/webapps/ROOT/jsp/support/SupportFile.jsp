<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Support file</title></head>
<body>
<h1>Support file</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p>Support file created: <span id="fileName"><%= h(request.getAttribute("fileName")) %></span>.zip.gz</p>
<form method="post" action="<%= request.getContextPath() %>/SupportFile.do"><input type="submit" value="Create again"></form>
</body>
</html>
