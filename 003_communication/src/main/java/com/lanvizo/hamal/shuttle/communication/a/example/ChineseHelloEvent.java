/*
 * Event with no data, typed HelloEventType.CHINESE, so HelloEventHandler answers it with the
 * Chinese greeting.
 */
package com.lanvizo.hamal.shuttle.communication.a.example;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

public class ChineseHelloEvent extends Event {

    private static final long serialVersionUID = 5129701080601417935L;

    /**
     * Holds the same constant that the constructor passes to the superclass.
     */
    protected EventType type = HelloEventType.CHINESE;

    public ChineseHelloEvent() {
        super(HelloEventType.CHINESE);
    }
}
