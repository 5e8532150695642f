// Stand-in for the maker's framework class (not available): the principal of a user by login name.
package com.adventnet.authentication;

import java.security.Principal;

public class UserPrincipal implements Principal, java.io.Serializable
{
    private final String name;

    public UserPrincipal(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && name.equals(((Principal) o).getName());
    }

    public int hashCode() { return name.hashCode(); }

    public String toString() { return name; }
}
