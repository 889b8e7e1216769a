package com.lanvizo.hamal.shuttle.communication.service;

import com.lanvizo.hamal.shuttle.communication.event.Event;

/**
 * The remote service: accepts one event and returns its handler's result.
 */
public interface EventService {

    /**
     * The event and the result cross RMI, so both must be serializable.
     */
    Object accept(final Event event);
}
