/*
 * Builds a DELETE report event, with a Long id as its data when one is given; the no-argument
 * constructor leaves the data unset.
 */
package com.lanvizo.hamal.shuttle.communication.event.report;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class DeleteReportEvent extends Event {
    private static final long serialVersionUID = 6269454524758285712L;
    /**
     * Holds the same DELETE constant given to the superclass and is assigned only after that
     * constructor returns.
     */
    protected EventType type = ReportActionEventType.DELETE;

    public DeleteReportEvent() {
        super(ReportActionEventType.DELETE);
    }

    public DeleteReportEvent(Long id) {
        super(ReportActionEventType.DELETE);
        setData(id);
    }
}
