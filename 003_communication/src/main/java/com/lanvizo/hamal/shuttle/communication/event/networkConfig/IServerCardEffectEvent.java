/*
 * Event tagged NETCARDEFFECT whose data is the network card object passed in, asking for changed
 * inner network card settings to take effect.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

/**
 * 生效更改的内网网卡
 *
 */
public class IServerCardEffectEvent extends Event {

	private static final long serialVersionUID = 1992288509211894607L;
	protected EventType type = NetworkConfigEventType.NETCARDEFFECT;

	public IServerCardEffectEvent(Serializable netCardDto) {
		super(NetworkConfigEventType.NETCARDEFFECT);
		// The card object is stored unchanged; no validation happens here.
		this.setData(netCardDto);

	}

}
