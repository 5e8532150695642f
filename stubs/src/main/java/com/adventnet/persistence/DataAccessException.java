// Stand-in for the maker's framework class (not available): a failure to read or write the database.
package com.adventnet.persistence;

public class DataAccessException extends RuntimeException
{
    private int errorCode = -1;

    public DataAccessException()
    {
        super();
    }

    public DataAccessException(String message)
    {
        super(message);
    }

    public DataAccessException(Exception cause)
    {
        super(cause);
        if(cause instanceof java.sql.SQLException)
        {
            errorCode = ((java.sql.SQLException) cause).getErrorCode();
        }
    }

    public DataAccessException(String message, Throwable cause)
    {
        super(message, cause);
        if(cause instanceof java.sql.SQLException)
        {
            errorCode = ((java.sql.SQLException) cause).getErrorCode();
        }
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
