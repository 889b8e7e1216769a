/*
 * Builds a RESTARTSERVICE event with no data set; the protected field repeats that constant once
 * the superclass constructor has returned.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartServiceEvent extends Event {
    private static final long serialVersionUID = -6284988450064204570L;
    protected EventType restartService = DaemonEventTypes.RESTARTSERVICE;

    public RestartServiceEvent() {
        super(DaemonEventTypes.RESTARTSERVICE);
    }
}
