/*
 * Event with no data, typed FtpdEventType.SUSPEND; the type field holds the same constant passed
 * to the superclass.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class FtpdSuspendEvent extends Event {

    private static final long serialVersionUID = -397589018049781675L;

    protected EventType type = FtpdEventType.SUSPEND;

    public FtpdSuspendEvent() {
        super(FtpdEventType.SUSPEND);
    }
}
