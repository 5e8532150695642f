<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true"
    import="com.adventnet.servicedesk.kbase.form.AttachmentForm,com.adventnet.servicedesk.kbase.util.AttachmentUtil,com.adventnet.servicedesk.utils.SDResourceBundle,com.adventnet.servicedesk.utils.ServiceDeskUtil,com.calvodex.servicedesk.framework.form.StatusMessageForm,java.io.File,java.nio.file.Files,java.util.regex.Matcher" %>
<%
AttachmentForm attachForm = (AttachmentForm) request.getAttribute("AttachmentForm");
if ("downloadAttachment".equals(request.getParameter("submitaction")) && attachForm != null) {
    // The stored path starts with ".." for the attachment folder, as AttachmentUtil reads it.
    File file = new File(attachForm.getFilePath().replaceFirst("\\..", Matcher.quoteReplacement(ServiceDeskUtil.getInstance().getAttachmentPath())));
    response.reset();
    response.setContentType("application/octet-stream");
    response.setHeader("Content-Disposition", AttachmentUtil.getInstance().getFileName(attachForm.getFileName(), request.getHeader("User-Agent")));
    response.setContentLength((int) file.length());
    Files.copy(file.toPath(), response.getOutputStream());
    response.getOutputStream().flush();
    return;
}
%>
<html><body>
<h3>Attachments</h3>
<p>StatusMessage: <%= request.getAttribute("StatusMessage") == null ? "" : ((StatusMessageForm) request.getAttribute("StatusMessage")).getMSGi8nValue(new SDResourceBundle(request)) %></p>
<p>Result: ${requestScope.AttachmentForm.attachmentActionResponse}</p>
<p>Attachments: ${requestScope.AttachmentForm.attachmentsDetails}</p>
</body></html>
