package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class FtpdResumeEvent extends Event {

    private static final long serialVersionUID = -1824469177833246339L;

    /**
     * The field says RESTART while the constructor passes RESUME to the superclass.
     */
    protected EventType type = FtpdEventType.RESTART;

    public FtpdResumeEvent() {
        super(FtpdEventType.RESUME);
    }
}
