// Stand-in for the ZR reporting client's server error: carries the service's error code.
package com.adventnet.zoho.client.report;

public class ServerException extends RuntimeException
{
    private final int errorCode;

    public ServerException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
