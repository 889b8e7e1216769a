/*
 * Link that delivers one event and returns a result for it.
 */
package com.lanvizo.hamal.shuttle.communication.connection;

import com.lanvizo.hamal.shuttle.communication.event.Event;

public interface Connection {
    public Object call(final Event event);
}
