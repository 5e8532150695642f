// Stand-in for the maker's framework class (not available): a query that cannot be turned into SQL.
package com.adventnet.ds.query;

public class QueryConstructionException extends RuntimeException
{
    public QueryConstructionException(String message)
    {
        super(message);
    }

    public QueryConstructionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
