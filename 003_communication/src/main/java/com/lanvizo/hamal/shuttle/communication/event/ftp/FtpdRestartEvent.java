/*
 * Event with no data, typed FtpdEventType.RESTART; the type field holds the same constant passed
 * to the superclass.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class FtpdRestartEvent extends Event {

    private static final long serialVersionUID = -8576535962966888132L;

    protected EventType type = FtpdEventType.RESTART;

    public FtpdRestartEvent() {
        super(FtpdEventType.RESTART);
    }

}
