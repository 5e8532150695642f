<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Log in</title></head>
<body>
<h1>Log in</h1>
<%@ include file="/WEB-INF/jspf/loginform.jspf" %>
</body>
</html>
