/*
 * Event that carries no data and is typed IpConfigType.LOAD_DATA_SOURCE through the superclass
 * constructor.
 */
package com.lanvizo.hamal.shuttle.communication.event.datasource;

import com.lanvizo.hamal.shuttle.communication.event.Event;

public class IpConfigEvent extends Event {

    private static final long serialVersionUID = 2332196344515167338L;

    public IpConfigEvent() {
        super(IpConfigType.LOAD_DATA_SOURCE);
    }
}
