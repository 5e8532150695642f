// Stand-in for the maker's framework class (not available): a database server that cannot be used, with a code.
package com.zoho.mickey.exception;

public class DataBaseException extends RuntimeException
{
    private final int errorCode;

    public DataBaseException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
