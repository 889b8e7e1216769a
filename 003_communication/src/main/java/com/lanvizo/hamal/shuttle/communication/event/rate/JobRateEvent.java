/*
 * Wraps a map from string keys to AtomicLong counters as the data of an event typed JOB_RATE, so
 * the map itself travels with the event.
 */
package com.lanvizo.hamal.shuttle.communication.event.rate;

import com.lanvizo.hamal.shuttle.communication.event.Event;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class JobRateEvent extends Event {
    private static final long serialVersionUID = -9112771386931267298L;

    public JobRateEvent(Map<String,AtomicLong> rate) {
        super(JobRateEventType.JOB_RATE);
        setData(rate);
    }

}
