/*
 * Lists the event types that this package's restart, stop-task, task-rate and task-status events
 * pass to Event.
 */
package com.lanvizo.hamal.shuttle.communication.event.sysinfo;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum DaemonEventTypes implements EventType {
    RESTARTALLMODULES, STOPTASK, TASKRATE, TASKSTATUS,
    RESTARTSERVICE, RESTARTAPPLICATION, RESTARTPROXY, RESTARTCLAMAV, RESTARTPORTFORWARD, 
    RESTARTZOOKEEPER, RESTARTFTPSERVER, RESTARTMANAGER, RESTARTNODE, RESTARTDATABASE
}
