// Stand-in for the maker's framework class (not available): one persistence call passed along the interceptor chain.
package com.adventnet.persistence.interceptor;

public class PersistenceRequest
{
    final String operation;
    final Object[] arguments;

    public PersistenceRequest(String operation, Object[] arguments)
    {
        this.operation = operation;
        this.arguments = arguments;
    }

    /** The Persistence method name: add, update, delete, get. */
    public String getOperation()
    {
        return operation;
    }

    public Object[] getArguments()
    {
        return arguments;
    }
}
