/*
 * Builds an EXCUTE report event, with a Long id as data when one is given; the no-argument form
 * sets none.
 */
package com.lanvizo.hamal.shuttle.communication.event.report;

import com.lanvizo.hamal.shuttle.communication.event.Event;

public class ReportTaskExcuteEvent extends Event {
	private static final long serialVersionUID = -5738149453670402058L;

	public ReportTaskExcuteEvent() {
		super(ReportActionEventType.EXCUTE);
	}

	public ReportTaskExcuteEvent(Long id) {
		super(ReportActionEventType.EXCUTE);
		setData(id);
	}
}
