/*
 * Builds a RESTARTMANAGER event with no data set; the protected field repeats that constant once
 * the superclass constructor has returned.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartManagerEvent extends Event {
    private static final long serialVersionUID = -4943115425463730290L;
    protected EventType restartManager = DaemonEventTypes.RESTARTMANAGER;

    public RestartManagerEvent() {
        super(DaemonEventTypes.RESTARTMANAGER);
    }
}
