/*
 * Event of type RESTARTOUTER that carries one caller-supplied Serializable payload, stored with
 * setData right after the type is set.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

public class RestartOuterEvent extends Event {

	private static final long serialVersionUID = -1303805239871499600L;
	/**
	 * Holds the same constant passed to super, so the two must be changed together.
	 */
	protected EventType type = ImportAndExportEventType.RESTARTOUTER;
	public RestartOuterEvent(Serializable data) {
		super(ImportAndExportEventType.RESTARTOUTER);
		this.setData(data);
	}
}
