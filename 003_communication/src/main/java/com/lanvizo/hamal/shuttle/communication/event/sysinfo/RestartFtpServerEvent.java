/*
 * Builds a RESTARTFTPSERVER event with no data set; the protected field holds the same constant
 * and is assigned after the superclass constructor returns.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartFtpServerEvent extends Event {
    private static final long serialVersionUID = -4638199868247175035L;
    protected EventType restartFtpServer = DaemonEventTypes.RESTARTFTPSERVER;

    public RestartFtpServerEvent() {
        super(DaemonEventTypes.RESTARTFTPSERVER);
    }
}
