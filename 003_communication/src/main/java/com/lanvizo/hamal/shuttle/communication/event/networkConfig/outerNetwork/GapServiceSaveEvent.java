/*
 * Event tagged CommonEventTypes.SAVE_GAP_CONFIG whose data is the gap configuration object, saving
 * the ferry interval settings.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig.outerNetwork;

import com.lanvizo.hamal.shuttle.communication.event.Event;

import java.io.Serializable;

/**
 * 保存摆渡间隔配置
 */

public class GapServiceSaveEvent extends Event {

    private static final long serialVersionUID = 7765637260102401218L;

    public GapServiceSaveEvent(Serializable gap) {
        super(CommonEventTypes.SAVE_GAP_CONFIG);
        // The gap value is stored without checks.
        this.setData(gap);
    }
}
