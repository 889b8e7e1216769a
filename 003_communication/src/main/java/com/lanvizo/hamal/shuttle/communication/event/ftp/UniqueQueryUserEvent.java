/*
 * Event typed UserEventType.UNIQUEQUERY whose data is the given user name; the type field repeats
 * the constant passed to the superclass.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UniqueQueryUserEvent extends Event {

    private static final long serialVersionUID = 1264507540454995583L;

    protected EventType type = UserEventType.UNIQUEQUERY;

    public UniqueQueryUserEvent(String userName) {
        super(UserEventType.UNIQUEQUERY);
        this.setData(userName);
    }
}
