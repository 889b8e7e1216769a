/*
 * EventType constants; each is used by one event class in this package that carries no data.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum FtpdEventType implements EventType {
    START, STOP, SUSPEND, RESTART, RESUME, STATUS
}
