// Stand-in for the maker's framework class (not available): a header added to every response of a context.
package com.adventnet.iam.security;

public class ResponseHeaderRule
{
    private final String headerName;
    private final String headerValue;

    public ResponseHeaderRule(String headerName, String headerValue)
    {
        this.headerName = headerName;
        this.headerValue = headerValue;
    }

    public String getHeaderName() { return headerName; }
    public String getHeaderValue() { return headerValue; }
}
