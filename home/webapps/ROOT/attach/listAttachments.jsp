<%@ page contentType="text/html; charset=UTF-8" %>
<html><body>
<h3>Attachments</h3>
<p>StatusMessage: ${requestScope.StatusMessage}</p>
<p>AttachmentForm: ${requestScope.AttachmentForm}</p>
</body></html>
