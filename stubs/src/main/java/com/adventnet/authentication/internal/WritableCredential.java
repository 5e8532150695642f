// Stand-in for the maker's framework class (not available): a credential the login modules fill in.
package com.adventnet.authentication.internal;

import com.adventnet.authentication.Credential;

public class WritableCredential extends Credential
{
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public void setDomainName(String domainName) { this.domainName = domainName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public void setUserId(Long userId) { this.userId = userId; }
    public void setAccountId(Long accountId) { this.accountId = accountId; }
    public void setSessionId(Long sessionId) { this.sessionId = sessionId; }

    public void addRole(String roleName)
    {
        if (!roles.contains(roleName)) {
            roles.add(roleName);
        }
    }
}
