/*
 * Builds a TASKSTATUS event with no data set; its protected field repeats that constant and is
 * assigned after the superclass constructor returns.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class TaskStatusEvent extends Event {
    private static final long serialVersionUID = -4948431042319113316L;
    protected EventType taskStatus = DaemonEventTypes.TASKSTATUS;

    public TaskStatusEvent() {
        super(DaemonEventTypes.TASKSTATUS);
    }
}
