/*
 * EventType constants for user events; each of the eight has an event class in this package.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum UserEventType implements EventType {
    SAVE, EDIT, DELETE, LIST, UNIQUEQUERY, ISADMIN, DOESEXIST, UPPWD
}
