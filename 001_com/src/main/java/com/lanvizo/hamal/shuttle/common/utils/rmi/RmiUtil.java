package com.lanvizo.hamal.shuttle.common.utils.rmi;

import com.lanvizo.hamal.shuttle.common.runtime.Manager;

public class RmiUtil {

	/**
	 * rmi://ip:rmiPort/eventService
	 */
	public static String getRmiUrl(Manager manager) {
		return "rmi://" + manager.getIp() + ":" + manager.getRmiPort() + "/eventService";
	}

}
