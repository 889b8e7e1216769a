/*
 * Event tagged PortMapEventType.ACTIVE carrying a PortMappingCfg as its data, asking for the
 * described port mapping to be started.
 */
package com.lanvizo.hamal.shuttle.communication.event.portforward;

import com.lanvizo.hamal.shuttle.common.model.config.PortMappingCfg;
import com.lanvizo.hamal.shuttle.communication.event.Event;

/**
 * 启动端口映射事件
 *
 */
public class PortMapActiveEvent extends Event {

	private static final long serialVersionUID = 323204805019572830L;

	public PortMapActiveEvent(PortMappingCfg portMapInfo) {
		super(PortMapEventType.ACTIVE);
		// The config object is stored as given.
		this.setData(portMapInfo);
	}

}
