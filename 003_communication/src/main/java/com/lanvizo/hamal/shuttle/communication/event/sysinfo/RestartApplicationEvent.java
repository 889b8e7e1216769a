/*
 * Builds a RESTARTAPPLICATION event with no data set; the protected field holds the same constant
 * and is assigned after the superclass constructor returns.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class RestartApplicationEvent extends Event {
    private static final long serialVersionUID = 901621352050065295L;
    protected EventType restartApplication = DaemonEventTypes.RESTARTAPPLICATION;

    public RestartApplicationEvent() {
        super(DaemonEventTypes.RESTARTAPPLICATION);
    }
}
