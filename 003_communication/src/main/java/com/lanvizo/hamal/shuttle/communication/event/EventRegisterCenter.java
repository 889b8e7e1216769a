/*
 * A static, process-wide map from event type to handler. Registering a type again replaces its
 * handler, and an unregistered type yields null.
 */
package com.lanvizo.hamal.shuttle.communication.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件注册中心：事件类型到处理器
 */
public class EventRegisterCenter {

    private static final Map<EventType, EventHandler> HANDLERS = new ConcurrentHashMap<>();

    public static void regist(final EventType type, final EventHandler handler) {
        HANDLERS.put(type, handler);
    }

    public static EventHandler getHandler(final EventType type) {
        return HANDLERS.get(type);
    }
}
