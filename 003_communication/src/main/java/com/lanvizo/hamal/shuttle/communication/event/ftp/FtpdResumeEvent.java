/*
 * Event with no data, typed FtpdEventType.RESUME; the type field holds the same constant passed to
 * the superclass.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class FtpdResumeEvent extends Event {

    private static final long serialVersionUID = -1824469177833246339L;

    protected EventType type = FtpdEventType.RESUME;

    public FtpdResumeEvent() {
        super(FtpdEventType.RESUME);
    }
}
