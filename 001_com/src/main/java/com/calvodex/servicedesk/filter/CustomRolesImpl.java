package com.calvodex.servicedesk.filter;

import com.adventnet.iam.security.ActionRule;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Authorization hook for rules marked with dynamic roles.
 * By default, authorize returns true, which makes the resource to be accessible with NO Restrictions.
 */

public class CustomRolesImpl
{
    public boolean authorize(HttpServletRequest request, HttpServletResponse response, ActionRule actionRule)
    {
        return true;
    }
}
