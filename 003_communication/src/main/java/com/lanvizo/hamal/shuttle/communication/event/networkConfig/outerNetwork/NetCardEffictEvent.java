/*
 * Event tagged CommonEventTypes.NETCARDEFFICT whose data is the outer network card object, asking
 * for its settings to take effect.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig.outerNetwork;

import com.lanvizo.hamal.shuttle.communication.event.Event;

import java.io.Serializable;

/**
 * 生效网卡
 */

public class NetCardEffictEvent extends Event {

    private static final long serialVersionUID = -2653804098452215716L;

    public NetCardEffictEvent(Serializable outCard) {
        super(CommonEventTypes.NETCARDEFFICT);
        // The card object is stored without checks.
        this.setData(outCard);
    }
}
