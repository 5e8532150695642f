<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Pick values</h3>
<%@ include file="attrs.jspf" %>
</body></html>
