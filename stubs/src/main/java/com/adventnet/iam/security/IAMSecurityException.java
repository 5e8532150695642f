// Stand-in for the maker's framework class (not available): a request refused by the security rules.
package com.adventnet.iam.security;

public class IAMSecurityException extends RuntimeException
{
    private final String errorCode;
    private String parameterName;
    private String embedParameterName;
    private ParameterRule parameterRule;

    public IAMSecurityException(String errorCode)
    {
        super(errorCode);
        this.errorCode = errorCode;
    }

    IAMSecurityException(String errorCode, String parameterName, ParameterRule parameterRule)
    {
        this(errorCode);
        this.parameterName = parameterName;
        this.parameterRule = parameterRule;
    }

    public String getErrorCode() { return errorCode; }
    public String getParameterName() { return parameterName; }
    public String getEmbedParameterName() { return embedParameterName; }
    public ParameterRule getParameterRule() { return parameterRule; }

    /** 403 for a refused role, 400 for a refused input. */
    int getHttpStatus()
    {
        return "UNAUTHORISED".equals(errorCode) || "INVALID_CSRF_TOKEN".equals(errorCode) ? 403 : 400;
    }
}
