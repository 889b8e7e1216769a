/*
 * Builds a RESTARTOUTERFTPSERVER event whose data is the given string, set through this.setData
 * after the type reaches the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartOuterFtpEvent extends Event {
	private static final long serialVersionUID = -1481308977396194025L;
	protected EventType type = OuterModuleEventTypes.RESTARTOUTERFTPSERVER;

	public RestartOuterFtpEvent(String data) {
		super(OuterModuleEventTypes.RESTARTOUTERFTPSERVER);
		this.setData(data);
	}
}
