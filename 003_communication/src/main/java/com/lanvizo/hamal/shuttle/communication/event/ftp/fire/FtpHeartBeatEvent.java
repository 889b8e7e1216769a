/*
 * Event with no payload whose type is fixed to HEART_BEAT, so handlers can tell it apart from
 * FIRETRANS events.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp.fire;

import com.lanvizo.hamal.shuttle.communication.event.Event;

public class FtpHeartBeatEvent extends Event {
	
	private static final long serialVersionUID = -66935707968432140L;

	public FtpHeartBeatEvent() {
		super(FtpTransEventType.HEART_BEAT);
	}
}
