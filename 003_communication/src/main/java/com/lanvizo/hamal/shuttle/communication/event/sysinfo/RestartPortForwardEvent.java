/*
 * Builds a RESTARTPORTFORWARD event with no data set; the protected field holds the same constant
 * and is assigned after the superclass constructor returns.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartPortForwardEvent extends Event {
    private static final long serialVersionUID = 6609695429169336067L;
    protected EventType restartPortForward = DaemonEventTypes.RESTARTPORTFORWARD;

    public RestartPortForwardEvent() {
        super(DaemonEventTypes.RESTARTPORTFORWARD);
    }
}
