/*
 * Event tagged NETCARDEFFECTNOTICE that packs a network card and a name into one list and sends
 * that list as its data.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 更改内网网卡后的消息通知
 *
 */
public class NetCardEffectNoticeEvent extends Event {

	private static final long serialVersionUID = 2726998963728322588L;
	protected EventType type = NetworkConfigEventType.NETCARDEFFECTNOTICE;

	public NetCardEffectNoticeEvent(Serializable netCard, Serializable oiName) {
		super(NetworkConfigEventType.NETCARDEFFECTNOTICE);
		// Order is fixed: index 0 holds netCard and index 1 holds oiName, so a reader must index
		// the list this way; an ArrayList keeps nulls, so a null argument still takes its slot.
		List<Object> data = new ArrayList<>();
		data.add(netCard);
		data.add(oiName);
		this.setData(data);
	}
}
