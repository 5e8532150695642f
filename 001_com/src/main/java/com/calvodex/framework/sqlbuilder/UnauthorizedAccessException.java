/*
 * Checked exception that carries only a message.
 */
package com.calvodex.framework.sqlbuilder;

public class UnauthorizedAccessException extends Exception {

	public UnauthorizedAccessException(String message) {
		super(message);
	}
	
}
