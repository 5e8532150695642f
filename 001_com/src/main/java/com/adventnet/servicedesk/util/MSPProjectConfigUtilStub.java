/*
 * Declares one project-role lookup returning a raw HashMap, flagged by a Boolean apiCalled.
 */
package com.adventnet.servicedesk.util;

import java.util.HashMap;

public interface MSPProjectConfigUtilStub {
	public HashMap getRequesterAllowedProjectRoles(Boolean apiCalled) throws Exception;
}
