/*
 * Checked exception carrying an int error code, plus an optional ResultObject and
 * StatusMessageForm for the caller. The four constructors mirror Exception's. The code stays -1
 * and both objects stay null until their setters are called.
 */
package com.adventnet.servicedesk;

import com.calvodex.servicedesk.framework.form.StatusMessageForm;

public class ServiceDeskException extends Exception 
{
	/**
	 * -1 means no code was set; no constant in ServiceDeskErrorCode uses it.
	 */
	int errorCode = -1;
	private ResultObject resultObj;

    public ServiceDeskException(){
        super();
	}

    public ServiceDeskException(String s){
        super(s);
	}

	public ServiceDeskException(String message, Throwable cause){

		super(message,cause);
	 }

	public ServiceDeskException(Throwable cause){
		super(cause);	

	}

        public void setErrorCode(int error){
                errorCode = error;

        }

	public int getErrorCode() {

		return errorCode;

	}

    public ResultObject getResultObj() {
		return resultObj;
	}

    public void setResultObj(ResultObject resultObj) {
		this.resultObj = resultObj;
	}
    
    /**
     * Declared among the accessors rather than with the other fields; it defaults to null like
     * resultObj.
     */
    private StatusMessageForm msgForm = null;

	public StatusMessageForm getStatusMessageForm() {
		return msgForm;
	}

	public void setStatusMessageForm(StatusMessageForm msgForm) {
		this.msgForm = msgForm;
	}
}
