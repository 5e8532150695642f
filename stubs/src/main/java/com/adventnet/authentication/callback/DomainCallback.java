// Stand-in for the maker's framework class (not available): asks the caller for the login domain.
package com.adventnet.authentication.callback;

import javax.security.auth.callback.Callback;

public class DomainCallback implements Callback
{
    private String domainName;

    public String getDomainName() { return domainName; }

    public void setDomainName(String domainName) { this.domainName = domainName; }
}
