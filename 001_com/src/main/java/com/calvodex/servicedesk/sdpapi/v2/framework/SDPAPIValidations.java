/*
 * Runs the SDInputValidations checks in a fixed order, and each check records its problems on the
 * form. GET, GET_ALL and delete get only the required-field and list-info checks. Other operations
 * also get type, not-null and date checks, and only add gets the mandatory check.
 */
package com.calvodex.servicedesk.sdpapi.v2.framework;

import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

/**
 * Runs the input checks of SDInputValidations on a v2 call. The call goes on only when no check
 * left a status on the form.
 */
public class SDPAPIValidations {
    private static SDPAPIValidations instance = null;

    public static synchronized SDPAPIValidations getInstance() {
        if (instance == null) {
            instance = new SDPAPIValidations();
        }
        return instance;
    }

    public Boolean invokeAPIInputValidation(SDPAPIForm apiForm) throws Exception {
        // When the form says no validation is required, TRUE is returned without running any
        // check.
        if (!apiForm.isValidationRequired()) {
            return Boolean.TRUE;
        }
        SDInputValidations validations = SDInputValidations.getInstance();
        validations.checkFieldsRequired(apiForm);
        validations.checkListInfo(apiForm);
        if (!"GET".equals(apiForm.getOperationName()) && !"GET_ALL".equals(apiForm.getOperationName()) && !"delete".equals(apiForm.getOperationName())) {
            validations.invokeTypeValidation(apiForm);
            if ("add".equals(apiForm.getOperationName())) {
                validations.checkMandatoryAttributes(apiForm);
            }
            validations.checkNotNullableAttributes(apiForm);
            validations.crossCheckDates(apiForm);
        }
        return apiForm.getOperationalStatus().isEmpty();
    }
}
