/*
 * Event tagged NetworkConfigEventType.GETISERVERNETCARD with no data, requesting the list of the
 * inner server's network cards.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * 获取内网服务器网卡List事件
 *
 */
public class GetIServerNetCardsEvent extends Event {

	private static final long serialVersionUID = 7896087311804397325L;
	/**
	 * Set to the same constant the constructor passes to the superclass.
	 */
	protected EventType type = NetworkConfigEventType.GETISERVERNETCARD;

	public GetIServerNetCardsEvent() {
		super(NetworkConfigEventType.GETISERVERNETCARD);
	}
}
