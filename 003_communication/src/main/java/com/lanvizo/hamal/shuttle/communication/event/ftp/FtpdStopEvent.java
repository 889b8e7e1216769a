/*
 * Event with no data, typed FtpdEventType.STOP; the type field repeats the constant passed to the
 * superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class FtpdStopEvent extends Event {

    private static final long serialVersionUID = -4961760570065808846L;

    protected EventType type = FtpdEventType.STOP;

    public FtpdStopEvent() {
        super(FtpdEventType.STOP);
    }
}
