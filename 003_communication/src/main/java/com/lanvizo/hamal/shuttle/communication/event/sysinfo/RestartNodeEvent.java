/*
 * Builds a RESTARTNODE event with no data set; the protected field repeats that constant once the
 * superclass constructor has returned.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartNodeEvent extends Event {
    private static final long serialVersionUID = -1871514544243583284L;
    protected EventType restartNode = DaemonEventTypes.RESTARTNODE;

    public RestartNodeEvent() {
        super(DaemonEventTypes.RESTARTNODE);
    }
}
