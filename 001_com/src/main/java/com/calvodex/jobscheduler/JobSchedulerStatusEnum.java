/*
 * Job statuses, each resolving its id by name from the status table when the enum loads; a failed
 * lookup leaves statusId null.
 */
package com.calvodex.jobscheduler;

public enum JobSchedulerStatusEnum {

	IN_QUEUE,
	TO_QUEUE,
	IN_PROGRESS;
	
	public String statusName;
	public Long statusId;

	private JobSchedulerStatusEnum(){
		this.statusName = this.name();
		try {
			this.statusId = JobSchedulerUtil.getJobStatusId(this.statusName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
