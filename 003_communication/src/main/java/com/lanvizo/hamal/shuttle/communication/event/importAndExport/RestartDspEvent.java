/*
 * Event of type RESTARTDSP that carries one caller-supplied Serializable payload, stored with
 * setData right after the type is set.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

public class RestartDspEvent extends Event {

	private static final long serialVersionUID = 3521456152808476499L;
	/**
	 * Holds the same constant passed to super, so the two must be changed together.
	 */
	protected EventType type = ImportAndExportEventType.RESTARTDSP;
	public RestartDspEvent(Serializable data){
		super(ImportAndExportEventType.RESTARTDSP);
		this.setData(data);
	}
}
