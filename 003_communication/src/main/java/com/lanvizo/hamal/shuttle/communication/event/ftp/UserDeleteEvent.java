/*
 * Event typed UserEventType.DELETE that carries the given user name as its data; the type field
 * holds the same constant.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UserDeleteEvent extends Event {

    private static final long serialVersionUID = -322288806860638171L;

    protected EventType type = UserEventType.DELETE;

    public UserDeleteEvent(String userName) {
        super(UserEventType.DELETE);
        this.setData(userName);
    }
}
