/*
 * Event tagged OUTERSYSINFO carrying one IP string as its data, for querying the outer system's
 * CPU, memory and disk information.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * 获取外网系统信息
 *
 */
public class GetOuterSysInfoEvent extends Event {

	private static final long serialVersionUID = 5918663173413242896L;
	protected EventType type = NetworkConfigEventType.OUTERSYSINFO;

	public GetOuterSysInfoEvent(String ip) {
		super(NetworkConfigEventType.OUTERSYSINFO);
		// The ip is stored as given, null included.
		this.setData(ip);
	}

}
