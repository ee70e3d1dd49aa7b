package com.fentenix.openid;

/** State of the prefetch started by SDKApi.preGettingData. */
public enum PGettingDataInitStatus {
	/**
	 * INIT before any start; FINISH and FAIL go back to READY_EXECUTE when start runs again.
	 */
	STATUS_INIT, STATUS_READY_EXECUTE, STATUS_FINISH, STATUS_FAIL
}
