/*
 * Builds a RESTARTALLMODULES event whose data is the given string; the only constructor takes that
 * string, so each instance is created with a caller-supplied value, possibly null.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartAllModulesEvent extends Event {
    private static final long serialVersionUID = -4342333983189939190L;
    protected EventType restartAllModules = DaemonEventTypes.RESTARTALLMODULES;

    public RestartAllModulesEvent(String data) {
        super(DaemonEventTypes.RESTARTALLMODULES);
        setData(data);
    }
}
