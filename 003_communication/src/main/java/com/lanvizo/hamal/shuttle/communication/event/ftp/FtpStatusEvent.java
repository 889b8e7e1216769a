/*
 * Event with no data, typed FtpdEventType.STATUS; the type field repeats the constant given to the
 * superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class FtpStatusEvent extends Event {

    private static final long serialVersionUID = 6819571794595716969L;

    protected EventType type = FtpdEventType.STATUS;

    public FtpStatusEvent() {
        super(FtpdEventType.STATUS);
    }
}
