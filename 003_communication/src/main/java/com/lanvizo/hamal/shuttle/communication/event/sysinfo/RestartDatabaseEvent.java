/*
 * Builds a RESTARTDATABASE event with no data set; the protected field holds the same constant and
 * is assigned after the superclass constructor returns.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartDatabaseEvent extends Event {
    private static final long serialVersionUID = 2225833644376725568L;
    protected EventType restartDatabase = DaemonEventTypes.RESTARTDATABASE;

    public RestartDatabaseEvent() {
        super(DaemonEventTypes.RESTARTDATABASE);
    }
}
