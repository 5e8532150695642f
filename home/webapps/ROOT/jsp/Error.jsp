<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p>The request holds a value that is not allowed.</p>
</body>
</html>
