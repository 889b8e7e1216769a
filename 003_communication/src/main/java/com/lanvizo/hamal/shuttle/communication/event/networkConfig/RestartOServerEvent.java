/*
 * Event tagged RestartOServer carrying a caller-supplied command object as its data, used to
 * request a restart of the outer server.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

/**
 * 重启外网服务器
 *
 */
public class RestartOServerEvent extends Event {

	private static final long serialVersionUID = 3499665792742969068L;
	protected EventType type = NetworkConfigEventType.RestartOServer;

	public RestartOServerEvent(Serializable command) {
		super(NetworkConfigEventType.RestartOServer);
		// The command is stored unchanged; its content is not inspected here.
		this.setData(command);
	}

}
