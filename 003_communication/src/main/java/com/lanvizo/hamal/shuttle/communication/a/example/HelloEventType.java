/*
 * Event types that HelloEventHandler registers for and dispatches on.
 */
package com.lanvizo.hamal.shuttle.communication.a.example;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum HelloEventType implements EventType {
    CHINESE, ENGLISH ,TESTFILE
}
