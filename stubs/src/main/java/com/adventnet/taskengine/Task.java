// Stand-in for the maker's task engine, which is not available. A scheduled task: the Scheduler
// creates it from its class name, calls executeTask when the task is due and stopTask at shutdown.
package com.adventnet.taskengine;

public interface Task
{
	void executeTask(TaskContext context);

	void stopTask();
}
