/*
 * Builds a RESTARTOUTERPORTFORWARD event whose data is the given string, set through this.setData
 * after the type has been passed to the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartOuterPortForwardEvent extends Event {
	private static final long serialVersionUID = 1821471990899257495L;
	protected EventType type = OuterModuleEventTypes.RESTARTOUTERPORTFORWARD;

	public RestartOuterPortForwardEvent(String data) {
		super(OuterModuleEventTypes.RESTARTOUTERPORTFORWARD);
		this.setData(data);
	}
}
