/*
 * Event tagged RestartIServer carrying a caller-supplied command object as its data, used to
 * request a restart of the inner server.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

/**
 * 重启内网服务器
 *
 */
public class RestartIServerEvent extends Event {

	private static final long serialVersionUID = 3456513344259744218L;
	protected EventType type = NetworkConfigEventType.RestartIServer;

	public RestartIServerEvent(Serializable command) {
		super(NetworkConfigEventType.RestartIServer);
		// The command is stored unchanged; its content is not inspected here.
		this.setData(command);
	}

}
