/*
 * Event of type RESTARTNODENOTICE that carries one caller-supplied Serializable payload, stored
 * with setData right after the type is set.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

public class RestartNodeNoticeEvent extends Event {
	private static final long serialVersionUID = -6875277491019440001L;
	/**
	 * Holds the same constant passed to super, so the two must be changed together.
	 */
	protected EventType type = ImportAndExportEventType.RESTARTNODENOTICE;
	public RestartNodeNoticeEvent(Serializable data){
		super(ImportAndExportEventType.RESTARTNODENOTICE);
		this.setData(data);
	}
}
