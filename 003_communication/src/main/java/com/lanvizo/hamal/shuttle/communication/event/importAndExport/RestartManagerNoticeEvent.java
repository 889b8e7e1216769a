/*
 * Event of type RESTARTMANAGERNOTICE that carries one caller-supplied Serializable payload, stored
 * with setData right after the type is set.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

public class RestartManagerNoticeEvent extends Event {
	private static final long serialVersionUID = -5375344848004036514L;
	/**
	 * Holds the same constant passed to super, so the two must be changed together.
	 */
	protected EventType type = ImportAndExportEventType.RESTARTMANAGERNOTICE;
	public RestartManagerNoticeEvent(Serializable data){
		super(ImportAndExportEventType.RESTARTMANAGERNOTICE);
		this.setData(data);
	}
}
