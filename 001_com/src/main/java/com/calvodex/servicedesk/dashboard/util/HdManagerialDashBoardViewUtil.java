package com.calvodex.servicedesk.dashboard.util;

/**
 * The managerial dashboard views of the help desk builds. ManagerialDashBoardUtil loads this
 * class by name and takes the instance its getInstance returns.
 */
public class HdManagerialDashBoardViewUtil extends ManagerialDashBoardUtil {

	private static HdManagerialDashBoardViewUtil instance = null;

	protected HdManagerialDashBoardViewUtil() {
		super();
	}

	public static synchronized ManagerialDashBoardUtil getInstance() {
		if (instance == null) {
			instance = new HdManagerialDashBoardViewUtil();
		}
		return instance;
	}
}
