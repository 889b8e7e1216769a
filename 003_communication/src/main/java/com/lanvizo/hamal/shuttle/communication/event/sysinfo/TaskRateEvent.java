/*
 * Builds a TASKRATE event, either without data or with a Long task id as its data; both
 * constructors pass the same type to the superclass.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class TaskRateEvent extends Event {
    private static final long serialVersionUID = -4944898452550868526L;
    protected EventType taskRate = DaemonEventTypes.TASKRATE;

    public TaskRateEvent() {
        super(DaemonEventTypes.TASKRATE);
    }

    public TaskRateEvent(Long taskId) {
        super(DaemonEventTypes.TASKRATE);
        setData(taskId);
    }
}
