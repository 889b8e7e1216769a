/*
 * Event tagged OUTERUSAGE whose data is a single drive string, for requesting disk usage on the
 * outer side.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * 获取外网磁盘使用量
 *
 */
public class OuterUsageEvent extends Event {

	private static final long serialVersionUID = 6355433674856132603L;
	protected EventType type = NetworkConfigEventType.OUTERUSAGE;

	public OuterUsageEvent(String driver) {
		super(NetworkConfigEventType.OUTERUSAGE);
		// The driver string is stored as given; its format is not checked.
		this.setData(driver);
	}

}
