// Stand-in for the maker's framework class (not available): asks the caller for the service logged in to.
package com.adventnet.authentication.callback;

import javax.security.auth.callback.Callback;

public class ServiceCallback implements Callback
{
    private String serviceName;

    public String getServiceName() { return serviceName; }

    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
}
