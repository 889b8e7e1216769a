/*
 * Event with no data, typed FtpdEventType.START; the type field repeats the constant passed to the
 * superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class FtpdStartEvent extends Event {

    private static final long serialVersionUID = -5424278920083091269L;

    protected EventType type = FtpdEventType.START;

    public FtpdStartEvent() {
        super(FtpdEventType.START);
    }
}
