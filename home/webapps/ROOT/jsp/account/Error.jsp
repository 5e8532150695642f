<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<%@ include file="/WEB-INF/jspf/messages.jspf" %>
<p id="error">This change is not allowed for your account.</p>
</body>
</html>
