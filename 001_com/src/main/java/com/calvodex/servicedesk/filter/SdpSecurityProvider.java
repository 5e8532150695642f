/*
 * Gives the security library per-upload file rules built from the service desk's attachment
 * settings, and role-based authorization for action rules. getDynamicFileRule reads the size
 * limit, the blacklist-or-whitelist mode, the extensions and the content types. It then returns a
 * rule whose file-name check and error codes are the ones SdpSecurityFilter turns into messages.
 * authorize either defers to CustomRolesImpl for rules marked dynamic-roles or requires the
 * current user to hold one of the rule's roles, and it reports refusal as an UNAUTHORISED
 * IAMSecurityException.
 */
package com.calvodex.servicedesk.filter;

import com.adventnet.iam.security.ActionRule;
import com.adventnet.iam.security.DefaultSecurityProvider;
import com.adventnet.iam.security.IAMSecurityException;
import com.adventnet.iam.security.ParameterRule;
import com.adventnet.iam.security.SecurityFilterProperties;
import com.adventnet.iam.security.UploadFileRule;
import com.adventnet.iam.security.UploadedFileItem;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SdpSecurityProvider extends DefaultSecurityProvider
{
    /**
     * Static and overwritten on each getDynamicFileRule call that parses the size, so all
     * instances and threads share the latest configured value.
     */
    static public long maximumAttachmentSize = 10240L;

    private static final Logger LOGGER = Logger.getLogger(SdpSecurityProvider.class.getPackage().getName());

    @Override
    public UploadFileRule getDynamicFileRule(HttpServletRequest request, UploadedFileItem fileItem) {
        String fieldName = fileItem.getFieldName();
        String blackOrWhite = null;
        String extension = null;
        String[] allowedExtensions = null;
        UploadFileRule uploadFileRule = null;
        String typeRestriction = null;
        try {
            // The configured size is multiplied by 1024, so "10" gives 10240, the same as the
            // initial value. A non-numeric value throws, and the method then returns null.
            Long sizeInMB = Long.parseLong(ServiceDeskUtil.getInstance().getFileAttachmentSize());
            maximumAttachmentSize = sizeInMB * 1024;
            blackOrWhite = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("BlackList_Or_WhiteList"); //No I18N
            extension = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("FileExtensions"); //No I18N
            
            // In blacklist mode the file's extension is checked here and any failure is attached
            // to the file item. Then extension is cleared, so the rule gets no extension list.
            if ("BLACKLIST".equalsIgnoreCase(blackOrWhite))
			{
				boolean validExtension = ServiceDeskUtil.getInstance().validateFileExtension(fileItem.getFileName(), extension);
				if(!validExtension)
				{
					fileItem.addSecurityException(new IAMSecurityException("INVALID_FILE_EXTENSION"));
				}
				extension = null;
			}

            if ((blackOrWhite == null || "".equals(blackOrWhite)) || (extension == null || "".equals(extension))) {
                allowedExtensions = null;
            } else {
                // Any other non-empty mode treats the setting as an allowed list, so "PDF,Doc"
                // becomes [pdf, doc]. The parts are not trimmed.
                allowedExtensions = (extension.toLowerCase()).split(",");
            }
            typeRestriction = ServiceDeskUtil.getInstance().getAttachmentConfigParamValue("FileContentTypes");
            // The content-type pattern is registered only while "type_restriction" is absent, so
            // the first value added stays for later calls on that configuration.
            if(SecurityFilterProperties.getInstance(request).getContentTypes("type_restriction")==null){
                Properties contenttype=new Properties();
                if ((blackOrWhite == null || "".equals(blackOrWhite)) || (typeRestriction == null || "".equals(typeRestriction))) {
                    // ".*" is used when either the mode or the content types are unset, and as a
                    // regex it matches any content type.
                    contenttype.put("type_restriction", ".*"); //No I18N
                } else {
                    contenttype.put("type_restriction", ServiceDeskUtil.getInstance().getFileContentTypePattern(typeRestriction));
                }
                SecurityFilterProperties.getInstance(request).addContentTypes(contenttype);
            }
            
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while setting blacklist/whitelist extension param");
            e.printStackTrace();
            // On any failure the method returns null instead of a rule.
            return uploadFileRule;
        }
        uploadFileRule = new UploadFileRule(fieldName, "type_restriction", maximumAttachmentSize, allowedExtensions, null, null);
        ParameterRule fileNameRule = new ParameterRule();
        // "filename" is the value SdpSecurityFilter compares against when it picks its file-name
        // error message.
        fileNameRule.setAllowedValueRegex("filename");
        fileNameRule.setMaxLength(1000);
        uploadFileRule.setFileNameRule(fileNameRule);
        uploadFileRule.setContinueOnError(true);
        uploadFileRule.setAllowEmptyFile(false);
        return uploadFileRule;
    }
	
	@Override
    public void authorize(HttpServletRequest request, HttpServletResponse response, ActionRule actionRule)
    {
        try {
            // Only the exact value "true" selects CustomRolesImpl, whose shown authorize returns
            // true, so such rules always pass.
            String isDynamicRoles = actionRule.getCustomAttribute("dynamic-roles");
            if(isDynamicRoles != null && isDynamicRoles.equals("true"))
            {
				CustomRolesImpl customRolesImplObj = new CustomRolesImpl();
                if(!customRolesImplObj.authorize(request,response,actionRule))
                {
                    throw new IAMSecurityException("UNAUTHORISED");
                }
            }
            else
            {
                String[] userRoles = actionRule.getRoles();
                // A null role list means no role is required. An empty list matches nothing and is
                // refused.
                if(userRoles != null)
                {
                    boolean isRoleMatched = false;
                    // One matching role is enough, and the loop stops at the first one.
                    for(String role: userRoles)
                    {
                        if(ServiceDeskUtil.getInstance().isUserContainsRole(role))
                        {
                            isRoleMatched = true;
                            break;
                        }
                    }
                    if(!isRoleMatched)
                    {
                        throw new IAMSecurityException("UNAUTHORISED");
                    }
                }
            }
        }
        catch (IAMSecurityException ex) {
            // Refusals raised in this method are rethrown unchanged. Any other exception,
            // including one caused by a null actionRule, becomes UNAUTHORISED below.
            throw ex;
        } catch (Exception e) {
            e.printStackTrace();  
            throw new IAMSecurityException("UNAUTHORISED");
        } 
    }
}
