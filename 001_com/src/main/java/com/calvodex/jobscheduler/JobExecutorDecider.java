package com.calvodex.jobscheduler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.naming.InsufficientResourcesException;

public class JobExecutorDecider {

	/**
	 * Decides the JobExecutorIfc Class based on the input jobInfoObject
	 * passed and creates the instance of the JobExecutor with the jobInfoObject as a 
	 * constructor parameter. The newly created instance of the JobExecutorIfc Class
	 * will be returned.
	 * 
	 * @param jobInfoObject
	 * @return JobExecutorIfc
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws InsufficientResourcesException
	 */
	public static JobExecutorIfc decideJobExecutor(JobInfoObject jobInfoObject) throws SecurityException, IllegalArgumentException, ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException, InsufficientResourcesException{
		// A missing class name is reported through InsufficientResourcesException before any
		// reflection is tried.
		if(jobInfoObject.getJobExecutorClass() == null){
			throw new InsufficientResourcesException("JobExecutor class not specified in jobInfoObject: "+jobInfoObject);
		}
		return decideJobExecutor(jobInfoObject.getJobExecutorClass(), jobInfoObject);
	}

	/**
	 * Decides the JobExecutorIfc Class based on the input ClassName passed and
	 * creates the instance of the JobExecutor with the jobInfoObject as a
	 * constructor parameter. The newly created instance of the JobExecutorIfc
	 * Class will be returned.
	 * 
	 * @param taskExecutorClassName
	 * @param jobInfoObject
	 * @return JobExecutorIfc
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static JobExecutorIfc decideJobExecutor(String taskExecutorClassName, JobInfoObject jobInfoObject) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		// The named class must be loadable here and needs a public constructor taking exactly one
		// JobInfoObject; getConstructor finds no other and throws NoSuchMethodException.
		Class<?> execClass = Class.forName(taskExecutorClassName);
		Class<?>[] constructorArgsType = { JobInfoObject.class };
		Constructor<?> classConstructor = execClass.getConstructor(constructorArgsType);
		Object[] constructorArgs = { jobInfoObject };
		// A class not implementing JobExecutorIfc fails this cast with ClassCastException.
		// Exceptions thrown by the constructor itself arrive wrapped in InvocationTargetException.
		return (JobExecutorIfc) classConstructor.newInstance(constructorArgs);
	}
}
