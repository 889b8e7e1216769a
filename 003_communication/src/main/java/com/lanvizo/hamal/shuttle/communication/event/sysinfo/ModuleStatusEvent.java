/*
 * Builds an event typed MODULESTATUS with no data; its protected field repeats that constant and
 * is set after the superclass constructor runs.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class ModuleStatusEvent extends Event {
    private static final long serialVersionUID = -172212646892239471L;
    protected EventType moduleStatusTask = SystemStatusType.MODULESTATUS;

    public ModuleStatusEvent() {
        super(SystemStatusType.MODULESTATUS);
    }
}
