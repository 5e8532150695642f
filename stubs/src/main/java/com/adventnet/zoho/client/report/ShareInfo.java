// Stand-in for the sharing details of a database kept by the local ZR reporting service.
package com.adventnet.zoho.client.report;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Copies the three given sets when built; group permissions start as an empty list.
 */
public class ShareInfo
{
    private final Set owners = new LinkedHashSet();
    private final Set users = new LinkedHashSet();
    private final Set groupMembers = new LinkedHashSet();
    private final List groupPermissions = new ArrayList();

    ShareInfo(Set owners, Set users, Set groupMembers)
    {
        this.owners.addAll(owners);
        this.users.addAll(users);
        this.groupMembers.addAll(groupMembers);
    }

    public Set getDatabaseOwners() { return owners; }
    public Set getSharedUsers() { return users; }
    public Set getGroupMembers() { return groupMembers; }
    public List getGroupPermissions() { return groupPermissions; }
}
