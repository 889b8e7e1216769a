/*
 * Event tagged CommonEventTypes.SAVE_INNER_CONFIG whose data is the inner server network settings
 * object, used to save that configuration.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig.outerNetwork;

import com.lanvizo.hamal.shuttle.communication.event.Event;

import java.io.Serializable;

/**
 * 内网服务器配置
 */

public class InnerServiceSaveEvent extends Event {

    private static final long serialVersionUID = 7765637260102401218L;

    public InnerServiceSaveEvent(Serializable networkInnerDto) {
        super(CommonEventTypes.SAVE_INNER_CONFIG);
        // The settings object is stored as given.
        this.setData(networkInnerDto);
    }
}
