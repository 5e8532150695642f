<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Custom filter for ${param.module}</h3>
<p>cclink: ${requestScope.cclink}</p>
</body></html>
