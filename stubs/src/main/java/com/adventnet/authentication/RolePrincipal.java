// Stand-in for the maker's framework class (not available): the principal of a role by role name.
package com.adventnet.authentication;

import java.security.Principal;

public class RolePrincipal implements Principal, java.io.Serializable
{
    private final String name;

    public RolePrincipal(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && name.equals(((Principal) o).getName());
    }

    public int hashCode() { return name.hashCode(); }

    public String toString() { return name; }
}
