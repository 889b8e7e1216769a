/*
 * Builds an ADD report event, with a Long id as its data when one is given; the no-argument
 * constructor sets no data.
 */
package com.lanvizo.hamal.shuttle.communication.event.report;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class AddReportEvent extends Event {
    private static final long serialVersionUID = 5008411834187519654L;
    /**
     * Holds the same ADD constant given to the superclass and is assigned only after that
     * constructor returns.
     */
    protected EventType type = ReportActionEventType.ADD;

    public AddReportEvent() {
        super(ReportActionEventType.ADD);
    }

    public AddReportEvent(Long id) {
        super(ReportActionEventType.ADD);
        setData(id);
    }
}
