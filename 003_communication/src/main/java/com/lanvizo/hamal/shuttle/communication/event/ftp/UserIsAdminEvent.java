/*
 * Event typed UserEventType.ISADMIN that carries the given user name as its data; the type field
 * holds the same constant.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UserIsAdminEvent extends Event {

    private static final long serialVersionUID = -2646020845213750955L;

    protected EventType type = UserEventType.ISADMIN;

    public UserIsAdminEvent(String userName) {
        super(UserEventType.ISADMIN);
        this.setData(userName);
    }
}
