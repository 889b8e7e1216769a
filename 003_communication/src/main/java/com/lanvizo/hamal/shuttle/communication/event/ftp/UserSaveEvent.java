/*
 * Event typed UserEventType.SAVE whose data is the FtpUser passed in; the protected type field
 * repeats the constant given to the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.common.model.config.FtpUser;
import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UserSaveEvent extends Event {

    private static final long serialVersionUID = -1522489574764013858L;

    protected EventType type = UserEventType.SAVE;

    public UserSaveEvent(FtpUser ftpUser) {
        super(UserEventType.SAVE);
        this.setData(ftpUser);
    }
}
