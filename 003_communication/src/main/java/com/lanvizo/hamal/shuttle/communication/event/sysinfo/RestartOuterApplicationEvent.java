/*
 * Builds a RESTARTOUTERAPPLICATION event whose data is the given string, set through this.setData
 * after the type has been passed to the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartOuterApplicationEvent extends Event {
	private static final long serialVersionUID = 2801719598409651716L;
	protected EventType type = OuterModuleEventTypes.RESTARTOUTERAPPLICATION;

	public RestartOuterApplicationEvent(String data) {
		super(OuterModuleEventTypes.RESTARTOUTERAPPLICATION);
		this.setData(data);
	}
}
