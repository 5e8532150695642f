// Stand-in for the maker's framework class of the same name (not available); written from the callers.
package com.adventnet.customview;

/**
 * A custom view could not be fetched; carries the database error behind it.
 */
public class CustomViewException extends RuntimeException
{
    public CustomViewException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
