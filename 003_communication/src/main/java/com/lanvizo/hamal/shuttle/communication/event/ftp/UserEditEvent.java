/*
 * Event typed UserEventType.EDIT whose data is the FtpUser passed in; the protected type field
 * repeats the constant given to the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.common.model.config.FtpUser;
import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UserEditEvent extends Event {
    private static final long serialVersionUID = -1669501169714293577L;

    protected EventType type = UserEventType.EDIT;

    public UserEditEvent(FtpUser ftpUser) {
        super(UserEventType.EDIT);
        this.setData(ftpUser);
    }
}
