// Stand-in for the maker's framework class (not available): the credential of a logged-in user.
package com.adventnet.authentication;

import java.util.ArrayList;
import java.util.List;

public class Credential implements java.io.Serializable
{
    protected String loginName;
    protected String serviceName;
    protected String domainName;
    protected String hostName;
    protected Long userId;
    protected Long accountId;
    protected Long sessionId;
    protected List roles = new ArrayList();

    public String getLoginName() { return loginName; }
    public String getServiceName() { return serviceName; }
    public String getDomainName() { return domainName; }
    public String getHostName() { return hostName; }
    public Long getUserId() { return userId; }
    public Long getAccountId() { return accountId; }
    public Long getSessionId() { return sessionId; }
    public List getRoles() { return roles; }

    public String toString()
    {
        return "Credential[" + loginName + ", user " + userId + ", account " + accountId + ", roles " + roles + "]";
    }
}
