/*
 * Connection that hands each event to an EventService and returns whatever accept gives back.
 */
package com.lanvizo.hamal.shuttle.communication.connection;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.service.EventService;

public class RmiConnection implements Connection {

	private EventService	service;

	private ConnectionParameter parameter;

	public RmiConnection(EventService service,ConnectionParameter parameter) {
		this.parameter = parameter;
		this.service = service;
	}

	/**
	 * Leaves parameter null; only the two-argument constructor sets it.
	 */
	public RmiConnection(final EventService service) {

		this.service = service;
	}

	public Object call(final Event event) {
		return this.service.accept(event);
	}
}
