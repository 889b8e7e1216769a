/*
 * Builds a RESTARTCLAMAV event with no data set; the protected field repeats that constant once
 * the superclass constructor has returned.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartClamavEvent extends Event {
    private static final long serialVersionUID = 8718688158217008983L;
    protected EventType restartClamav = DaemonEventTypes.RESTARTCLAMAV;

    public RestartClamavEvent() {
        super(DaemonEventTypes.RESTARTCLAMAV);
    }
}
