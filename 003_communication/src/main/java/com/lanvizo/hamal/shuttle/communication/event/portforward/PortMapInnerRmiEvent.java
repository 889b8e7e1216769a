/*
 * Event tagged PortMapEventType.INNERRMI carrying a PortMappingCfg as its data, for the port
 * mapping the inner network uses to reach the outer one.
 */
package com.lanvizo.hamal.shuttle.communication.event.portforward;

import com.lanvizo.hamal.shuttle.common.model.config.PortMappingCfg;
import com.lanvizo.hamal.shuttle.communication.event.Event;

/**
 * 内网连接外网的端口映射事件
 *
 */
public class PortMapInnerRmiEvent extends Event {

	private static final long serialVersionUID = 4545821390603298367L;

	public PortMapInnerRmiEvent(PortMappingCfg portMapInfo) {
		super(PortMapEventType.INNERRMI);
		// The config object is stored as given.
		this.setData(portMapInfo);
	}

}
