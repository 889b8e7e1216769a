/*
 * Event tagged GETOSERVERNETCARD whose data is the outer server name given to the constructor,
 * used to fetch that server's network card list.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

/**
 * 获取外网服务器网卡List事件
 *
 */
public class GetOServerNetCardsEvent extends Event {

	private static final long serialVersionUID = 6457239589382191755L;
	protected EventType type = NetworkConfigEventType.GETOSERVERNETCARD;

	public GetOServerNetCardsEvent(Serializable oServerName) {
		super(NetworkConfigEventType.GETOSERVERNETCARD);
		// Any Serializable is accepted and stored through setData without a null or type check.
		this.setData(oServerName);
	}
}
