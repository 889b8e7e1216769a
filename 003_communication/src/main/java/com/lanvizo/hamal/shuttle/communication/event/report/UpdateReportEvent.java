/*
 * Builds an UPDATE report event, with a Long id as its data when one is given; the no-argument
 * constructor leaves the data unset.
 */
package com.lanvizo.hamal.shuttle.communication.event.report;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UpdateReportEvent extends Event {
    private static final long serialVersionUID = -1389873645929373659L;
    /**
     * Holds the same UPDATE constant given to the superclass and is assigned only after that
     * constructor returns.
     */
    protected EventType type = ReportActionEventType.UPDATE;

    public UpdateReportEvent() {
        super(ReportActionEventType.UPDATE);
    }

    public UpdateReportEvent(Long id) {
        super(ReportActionEventType.UPDATE);
        setData(id);
    }
}
