package com.calvodex.jobscheduler;

public enum JobExecutorEnum {

	/**
	 * This has the Name of the Modules and their corresponding Executor classes
	 */
	
	MAIL_NOTIFICATION_JOB(),
	EXTERNAL_ACTION_JOB(),
	COMMENT_NOTIFICATION_JOB(),
	PROJECT_NOTIFICATION_JOB(),
	CHANGE_NOTIFICATION_JOB(),
	COMMON_ACTIONS_NOTIFICATION_JOB();
 public String executorClass;
 public String moduleName;

 /**
  * Runs once per constant at class load, looking up the executor by constant name; on failure
  * executorClass stays null.
  */
 private JobExecutorEnum(){
		try {
			this.moduleName=name();
			this.executorClass = JobSchedulerUtil.getJobExecutorClassName(moduleName);
				
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
 	}
}
