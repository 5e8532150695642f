<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Upload</h3>
<p>moduleUrl: ${requestScope.moduleUrl}</p>
</body></html>
