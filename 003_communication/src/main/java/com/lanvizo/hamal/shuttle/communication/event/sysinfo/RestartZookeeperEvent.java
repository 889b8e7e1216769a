/*
 * Builds a RESTARTZOOKEEPER event with no data set; the protected field holds the same constant
 * and is assigned after the superclass constructor returns.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartZookeeperEvent extends Event {
    private static final long serialVersionUID = -4443969867948424862L;
    protected EventType restartZookeeper = DaemonEventTypes.RESTARTZOOKEEPER;

    public RestartZookeeperEvent() {
        super(DaemonEventTypes.RESTARTZOOKEEPER);
    }
}
