/*
 * Declares the billing operations that MSP implementations provide, keyed by account, request and
 * other IDs. These include contract status, currency, remaining allowance and consumed units.
 */
package com.adventnet.servicedesk.utils;

public interface  MSPBillingUtilStub {

	// Constants
	public static final String ACTIVE = "ACTIVE";
	/**
	 * String contract states, separate from the int codes below.
	 */
	public static final String INACTIVE = "INACTIVE";
	public static final String NOCONTRACT = "NOCONTRACT";
	public static final String FUTURE_CONTRACT = "FUTURECONTRACT";

	/**
	 * Integer status codes; VALID_STATUS is 0 and the others run from 1 to 4.
	 */
	public static final int CONTRACT_ACTIVE = 1;
	public static final int CONTRACT_INACTIVE = 2;
	public static final int BILL_NOT_PAID = 3;
	public static final int ALLOWANCE_COMPLETED = 4;
	public static final int VALID_STATUS = 0;

	// public functions
	public abstract String getCurrency(Long accountid) throws Exception;

	public abstract boolean isBillingEnabledforRequest(Long reqID) throws Exception ;

	public abstract boolean isBillingEnabledforArcRequest(Long arcID) throws Exception ;

	public abstract Long getRemainingAllowance(Long id) throws Exception;

	public abstract String getBillFileInfo(Long accountid) throws Exception;

	public abstract int getAccountStatus(Long id) throws Exception;

	public abstract String getPlanType(Long id) throws Exception ;

	public abstract void addConsumedUnits(Long id, Long unit) throws Exception;

	public abstract void addConsumedUnitsForRequest(Long id) throws Exception ;

	public abstract void removeConsumedUnitsForRequest(Long id) throws Exception;

	public abstract boolean isRequestInContract(Long requestID) throws Exception ;

	public abstract boolean isIncidentBasedRequest(Long reqid) throws Exception;

	/**
	 * Unlike the other boolean queries, this one returns a boxed Boolean, which allows an
	 * implementation to return null.
	 */
	public abstract Boolean isBillable(Long requestId) throws Exception ;

	public abstract boolean isAllowedToViewTotalCost();	
	

}
