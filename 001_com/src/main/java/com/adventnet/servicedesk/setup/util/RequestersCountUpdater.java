/*
 * Declares callbacks for reporting requester counts: a total, updates for added, overwritten and
 * failed entries passed as strings, counts for a delete sync of requesters and technicians, a long
 * status value, and a flag read through getMoveAssetsAlso.
 */
package com.adventnet.servicedesk.setup.util;

public interface RequestersCountUpdater {
	public void setTotalRequestersCount(int i);

	public void upDateAddedRequestersCount(final String s);

	public void upDateOverWrittenRequestersCount(final String s);

	public void upDateFailedRequestersCount(final String s);

	public Boolean getMoveAssetsAlso();

	public void setTotalUsersToDeleteSync(final int i);

	public void setRequestersDeleted(final int n);

	public void setTechniciansDeleted(final int n);

	public void setRequesterCountURL(long echoToStreamStatus);

}
