// Stand-in for the maker's task engine, which is not available. What a task gets when it runs: its
// Task_Input row (null for a task run once by executeAsynchronously without one) and the user
// object handed to executeAsynchronously.
package com.adventnet.taskengine;

import com.adventnet.persistence.DataObject;

public class TaskContext
{
	private final DataObject taskInputDO;
	private final Object userObject;

	TaskContext(DataObject taskInputDO, Object userObject)
	{
		this.taskInputDO = taskInputDO;
		this.userObject = userObject;
	}

	public DataObject getTaskInputDO()
	{
		return taskInputDO;
	}

	public Object getUserObject()
	{
		return userObject;
	}
}
