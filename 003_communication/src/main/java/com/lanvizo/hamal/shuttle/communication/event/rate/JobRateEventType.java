/*
 * Declares JOB_RATE, the single event type that JobRateEvent uses.
 */
package com.lanvizo.hamal.shuttle.communication.event.rate;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum JobRateEventType implements EventType {
    JOB_RATE;
}
