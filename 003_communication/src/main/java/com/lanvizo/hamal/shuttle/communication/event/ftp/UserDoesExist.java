/*
 * Event typed UserEventType.DOESEXIST that carries the given user name as its data; the type field
 * holds the same constant.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UserDoesExist extends Event {

    private static final long serialVersionUID = -2166116082077305500L;

    protected EventType type = UserEventType.DOESEXIST;

    public UserDoesExist(String userName) {
        super(UserEventType.DOESEXIST);
        this.setData(userName);
    }
}
