/*
 * Event tagged PortMapEventType.TESTOUTERPORT carrying a PortMappingCfg as its data, asking for
 * the outer mapped port to be tested.
 */
package com.lanvizo.hamal.shuttle.communication.event.portforward;

import com.lanvizo.hamal.shuttle.common.model.config.PortMappingCfg;
import com.lanvizo.hamal.shuttle.communication.event.Event;

/**
 * 测试外网映射端口的事件
 *
 */
public class PortMapTestOuterPortEvent extends Event {

	private static final long serialVersionUID = -6680655073132377337L;

	public PortMapTestOuterPortEvent(PortMappingCfg portMapInfo) {
		super(PortMapEventType.TESTOUTERPORT);
		// The config object is stored unchanged, without checks.
		this.setData(portMapInfo);
	}

}
