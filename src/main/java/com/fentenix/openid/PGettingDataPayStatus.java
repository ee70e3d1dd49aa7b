package com.fentenix.openid;

/** How the pay hub takes its data: STATUS_PAY_INIT = the old flow (login, then pricing), STATUS_PAY_PREGETTING = the prefetched data. */
public enum PGettingDataPayStatus {
	/**
	 * Set to PREGETTING on entering the hub after a good prefetch; payClear sets it back.
	 */
	STATUS_PAY_INIT, STATUS_PAY_PREGETTING
}
