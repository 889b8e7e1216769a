/*
 * Event tagged PortMapEventType.TESTINNERPORT carrying a PortMappingCfg as its data, asking for
 * the inner mapped port to be tested.
 */
package com.lanvizo.hamal.shuttle.communication.event.portforward;

import com.lanvizo.hamal.shuttle.common.model.config.PortMappingCfg;
import com.lanvizo.hamal.shuttle.communication.event.Event;

/**
 * 测试内网映射端口的事件
 *
 */
public class PortMapTestInnerPortEvent extends Event {

	private static final long serialVersionUID = 597384031340807834L;

	public PortMapTestInnerPortEvent(PortMappingCfg portMapInfo) {
		super(PortMapEventType.TESTINNERPORT);
		// The config object is stored unchanged, without checks.
		this.setData(portMapInfo);
	}

}
