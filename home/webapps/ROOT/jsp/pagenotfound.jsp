<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Page not found</title></head>
<body>
<h1>Page not found</h1>
<p>The page you asked for does not exist.</p>
</body>
</html>
