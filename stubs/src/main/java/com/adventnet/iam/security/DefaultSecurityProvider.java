// Stand-in for the maker's framework class (not available): the hooks the SecurityFilter asks per request.
package com.adventnet.iam.security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultSecurityProvider
{
    /** Throws IAMSecurityException("UNAUTHORISED") when the user may not use the action; by default roles are checked by the container. */
    public void authorize(HttpServletRequest request, HttpServletResponse response, ActionRule actionRule)
    {
        String[] roles = actionRule.getRoles();
        if (roles == null) {
            return;
        }
        for (String role : roles) {
            if (request.isUserInRole(role)) {
                return;
            }
        }
        throw new IAMSecurityException("UNAUTHORISED");
    }

    /** The rule for an uploaded file that has none in the rules file; null lets the file pass unchecked. */
    public UploadFileRule getDynamicFileRule(HttpServletRequest request, UploadedFileItem fileItem)
    {
        return null;
    }
}
