/*
 * Builds a RESTARTOUTERPROXY event whose data is the given string, set through this.setData after
 * the type reaches the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartOuterProxyEvent extends Event {
	private static final long serialVersionUID = -658834460086643036L;
	protected EventType type = OuterModuleEventTypes.RESTARTOUTERPROXY;

	public RestartOuterProxyEvent(String data) {
		super(OuterModuleEventTypes.RESTARTOUTERPROXY);
		this.setData(data);
	}
}
