/*
 * Builds a RESTARTPROXY event with no data set; the protected field repeats that constant once the
 * superclass constructor has returned.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartProxyEvent extends Event {
    private static final long serialVersionUID = -4093572684190091657L;
    protected EventType restartProxy = DaemonEventTypes.RESTARTPROXY;

    public RestartProxyEvent() {
        super(DaemonEventTypes.RESTARTPROXY);
    }
}
