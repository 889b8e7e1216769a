/*
 * Event typed UserEventType.UPPWD whose data is the FtpUser passed in; the protected type field
 * repeats the constant given to the superclass constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp;

import com.lanvizo.hamal.shuttle.common.model.config.FtpUser;
import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class UserUpPwdEvent extends Event {

    private static final long serialVersionUID = 1053356198388500999L;

    protected EventType type = UserEventType.UPPWD;

    public UserUpPwdEvent(FtpUser ftpUser) {
        super(UserEventType.UPPWD);
        this.setData(ftpUser);
    }
}
