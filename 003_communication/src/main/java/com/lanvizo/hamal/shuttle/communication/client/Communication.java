/*
 * Contract for sending an event to an address and returning a result.
 */
package com.lanvizo.hamal.shuttle.communication.client;

import com.lanvizo.hamal.shuttle.communication.event.Event;

public interface Communication {
    Object call(final String address, final Event event);

}
