/*
 * Event tagged PortMapEventType.RACTIVE carrying a PortMappingCfg as its data, asking to activate
 * the inner network's remote connection port mapping.
 */
package com.lanvizo.hamal.shuttle.communication.event.portforward;

import com.lanvizo.hamal.shuttle.common.model.config.PortMappingCfg;
import com.lanvizo.hamal.shuttle.communication.event.Event;

/**
 * 激活内网连接外网的端口映射事件
 *
 */
public class PortMapRActiveEvent extends Event{

	private static final long serialVersionUID = -2173001296686350150L;

	public PortMapRActiveEvent (PortMappingCfg portmapcfg) {
		super(PortMapEventType.RACTIVE);
		// The config object is stored as given.
		this.setData(portmapcfg);
	}
	
}
