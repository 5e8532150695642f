package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean of the error log details page. The details themselves go to the request.
 */
public class ErrorLogDetailsForm extends ActionForm {
}
