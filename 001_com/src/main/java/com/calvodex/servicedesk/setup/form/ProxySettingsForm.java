/*
 * Form bean holding the four proxy fields as strings; isEmpty reports whether none of them was
 * filled in.
 */
package com.calvodex.servicedesk.setup.form;

import com.calvodex.servicedesk.framework.form.SDPBaseForm;

public class ProxySettingsForm extends SDPBaseForm{
    
    private String proxyHost = "";
    /**
     * Setters take Object and keep the previous value, initially the empty string, when given null
     * or a non-String, so no field can become null.
     */
    public void setProxyHost(Object proxyHost) {
        if (proxyHost != null && proxyHost instanceof String) {
            this.proxyHost = (String) proxyHost;
        }
    }
    public String getProxyHost() {
        return this.proxyHost;
    }
    
    private String proxyPort = "";
    public void setProxyPort(Object proxyPort) {
        if (proxyPort != null && proxyPort instanceof String) {
            this.proxyPort = (String) proxyPort;
        }
    }
    public String getProxyPort() {
        return this.proxyPort;
    }
    
    private String proxyUserName = "";
    public void setProxyUserName(Object proxyUserName) {
        if (proxyUserName != null && proxyUserName instanceof String) {
            this.proxyUserName = (String) proxyUserName;
        }
    }
    public String getProxyUserName() {
        return this.proxyUserName;
    }
    
    private String proxyPassword = "";
    public void setProxyPassword(Object proxyPassword) {
        if (proxyPassword != null && proxyPassword instanceof String) {
            this.proxyPassword = (String) proxyPassword;
        }
    }
    public String getProxyPassword() {
        return this.proxyPassword;
    }
    
    public boolean isEmpty() {
        // True only when all four fields are empty strings; for example, a port of "8080" alone
        // makes it false, and whitespace such as " " also counts as filled.
        if("".equals(getProxyHost()) && "".equals(getProxyPort()) && "".equals(getProxyUserName()) && "".equals(getProxyPassword())){
            return true;
        }
        return false;
    }
}
