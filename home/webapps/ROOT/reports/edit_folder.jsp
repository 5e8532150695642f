<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Edit folder</h3>
<%@ include file="attrs.jspf" %>
</body></html>
