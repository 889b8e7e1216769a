/*
 * Event of type RESTARTOUTERNOTICE that carries one caller-supplied Serializable payload, stored
 * with setData right after the type is set.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

public class RestartOuterNoticeEvent extends Event {

	private static final long serialVersionUID = 4412592767509340596L;
	/**
	 * Holds the same constant passed to super, so the two must be changed together.
	 */
	protected EventType type = ImportAndExportEventType.RESTARTOUTERNOTICE;
	public RestartOuterNoticeEvent(Serializable data) {
		super(ImportAndExportEventType.RESTARTOUTERNOTICE);
		this.setData(data);
	}

}
