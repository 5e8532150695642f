<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Attachment too large</h3>
<p>StatusMessage: ${requestScope.StatusMessage}</p>
<p>AttachmentForm: ${requestScope.AttachmentForm}</p>
</body></html>
