/*
 * Builds a STOPTASK event, either without data or with a Long task id as its data; both
 * constructors pass the same type to the superclass.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class StopTaskEvent extends Event {
    private static final long serialVersionUID = -2809039766825579541L;
    protected EventType stopTask = DaemonEventTypes.STOPTASK;

    public StopTaskEvent() {
        super(DaemonEventTypes.STOPTASK);
    }

    public StopTaskEvent(Long taskId) {
        super(DaemonEventTypes.STOPTASK);
        setData(taskId);
    }
}
