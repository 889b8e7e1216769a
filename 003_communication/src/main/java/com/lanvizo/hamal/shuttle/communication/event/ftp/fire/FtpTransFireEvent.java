/*
 * Event with no payload whose type is fixed to FIRETRANS by passing that constant to the Event
 * constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp.fire;

import com.lanvizo.hamal.shuttle.communication.event.Event;

public class FtpTransFireEvent extends Event {
	private static final long serialVersionUID = -66935707968432140L;

	public FtpTransFireEvent() {
		super(FtpTransEventType.FIRETRANS);
	}
}
