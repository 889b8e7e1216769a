/*
 * Lists the event types used by the RestartOuter events, whose constructors each take string data.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum OuterModuleEventTypes implements EventType {
    RESTARTOUTERAPPLICATION, RESTARTOUTERPROXY, RESTARTOUTERPORTFORWARD, RESTARTOUTERFTPSERVER, RESTARTOUTERDATABASE
}
