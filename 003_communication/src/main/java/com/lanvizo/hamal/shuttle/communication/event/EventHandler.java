/*
 * Processes one event and returns a result object for it.
 */
package com.lanvizo.hamal.shuttle.communication.event;

public interface EventHandler {
	Object handle(final Event event);
}
