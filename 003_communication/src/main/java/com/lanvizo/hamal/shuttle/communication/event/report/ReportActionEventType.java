/*
 * Lists the action types that the report events pass to Event.
 */
package com.lanvizo.hamal.shuttle.communication.event.report;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum ReportActionEventType implements EventType {
    EXCUTE, SEND,ADD,UPDATE,DELETE
}
