<%@ page contentType="text/html; charset=UTF-8" %>
<%
    Object msg = request.getAttribute("ErrorMsg");
    if (msg == null) {
        msg = request.getParameter("ErrorMsg");
    }
%>
<html>
<head><title>Not allowed</title></head>
<body>
<h1>Not allowed</h1>
<p id="ErrorMsg"><%= msg == null ? "You are not allowed to do this." : String.valueOf(msg).replace("&", "&amp;").replace("<", "&lt;") %></p>
</body>
</html>
