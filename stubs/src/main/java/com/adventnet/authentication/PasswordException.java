// Stand-in for the maker's framework class (not available).
package com.adventnet.authentication;

public class PasswordException extends RuntimeException
{
    public PasswordException(String message) { super(message); }

    public PasswordException(String message, Throwable cause) { super(message, cause); }
}
