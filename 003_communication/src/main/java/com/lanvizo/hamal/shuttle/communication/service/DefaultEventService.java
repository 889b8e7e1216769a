/*
 * Handlers come from the static registry, so they must be registered in the serving JVM before
 * events arrive. An event whose type has no handler raises IllegalArgumentException.
 */
package com.lanvizo.hamal.shuttle.communication.service;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventHandler;
import com.lanvizo.hamal.shuttle.communication.event.EventRegisterCenter;

/**
 * Serving side: hands each event to the handler registered for its type.
 */
public class DefaultEventService implements EventService {

    public Object accept(final Event event) {
        EventHandler handler = EventRegisterCenter.getHandler(event.getType());
        if (handler == null) {
            throw new IllegalArgumentException("没有注册处理器的事件类型：" + event.getType());
        }
        return handler.handle(event);
    }
}
