/*
 * Builds a RESTARTOUTERDATABASE event whose data is the given string, set through this.setData
 * after the type reaches the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartOuterDatabaseEvent extends Event {
	private static final long serialVersionUID = 6678434629347237332L;
	protected EventType type = OuterModuleEventTypes.RESTARTOUTERDATABASE;

	public RestartOuterDatabaseEvent(String data) {
		super(OuterModuleEventTypes.RESTARTOUTERDATABASE);
		this.setData(data);
	}
}
