package com.lanvizo.hamal.shuttle.communication.a.example;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * Event tagged ENGLISH; HelloEventHandler answers it with a fixed English greeting string.
 */
public class EnglishHelloEvent extends Event {

    private static final long serialVersionUID = 2613511051682100326L;

    protected EventType type = HelloEventType.ENGLISH;
    public EnglishHelloEvent() {
        super(HelloEventType.ENGLISH);
    }
}
