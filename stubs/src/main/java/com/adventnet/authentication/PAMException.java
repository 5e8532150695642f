// Stand-in for the maker's framework class (not available).
package com.adventnet.authentication;

public class PAMException extends RuntimeException
{
    public PAMException(String message) { super(message); }

    public PAMException(String message, Throwable cause) { super(message, cause); }
}
