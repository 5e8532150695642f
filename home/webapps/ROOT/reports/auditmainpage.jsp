<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Audit report</h3>
<%@ include file="attrs.jspf" %>
</body></html>
