/*
 * Event with no data, typed UserEventType.LIST; the protected type field is set to that same
 * constant.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class ListUserEvent extends Event {
    private static final long serialVersionUID = -3286840438682698505L;

    protected EventType type = UserEventType.LIST;

    public ListUserEvent() {
        super(UserEventType.LIST);
    }
}
