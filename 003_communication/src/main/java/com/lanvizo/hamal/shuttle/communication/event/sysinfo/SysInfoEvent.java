/*
 * Builds an event typed SYSINFOSTATUS with no data; its protected field repeats that constant and
 * is set after the superclass constructor runs.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class SysInfoEvent extends Event {
    private static final long serialVersionUID = -5737317517480639775L;
    protected EventType systemInfoTask = SystemStatusType.SYSINFOSTATUS;

    public SysInfoEvent() {
        super(SystemStatusType.SYSINFOSTATUS);
    }
}
