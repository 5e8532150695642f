<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Outgoing mail server</title></head>
<body>
<h1>Outgoing mail server</h1>
<p id="ConfigureOutgoingMailServer">No outgoing mail server is configured. Configure one in the mail server settings before sending a support request.</p>
</body>
</html>
