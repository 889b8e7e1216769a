/*
 * Lists the two status types used by ModuleStatusEvent and SysInfoEvent.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum SystemStatusType implements EventType {
    MODULESTATUS, SYSINFOSTATUS
}
