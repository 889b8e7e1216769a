/*
 * Builds a SEND report event, with a Long id as its data when one is given; the no-argument
 * constructor leaves the data unset.
 */
package com.lanvizo.hamal.shuttle.communication.event.report;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class ReportSendMailEvent extends Event {
	private static final long serialVersionUID = -5059560721272010650L;

	/**
	 * Repeats the SEND constant and is assigned after the superclass constructor has run.
	 */
	protected EventType type = ReportActionEventType.SEND;

	public ReportSendMailEvent() {
		super(ReportActionEventType.SEND);
	}

	public ReportSendMailEvent(Long id) {
		super(ReportActionEventType.SEND);
		setData(id);
	}
}
