/*
 * Checked exception that carries only a message.
 */
package com.calvodex.framework.sqlbuilder;

public class InvalidDataException extends Exception {

	public InvalidDataException(String message) {
		super(message);
	}
	
}
