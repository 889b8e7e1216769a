/*
 * Event tagged CommonEventTypes.GETCARDCOUNT with no data, requesting the number of network cards.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig.outerNetwork;

import com.lanvizo.hamal.shuttle.communication.event.Event;

/**
 * 获取网卡数量
 */

public class NetworkCardCountEvent extends Event {

    private static final long serialVersionUID = 1398156902085723975L;

    public NetworkCardCountEvent(){
        super(CommonEventTypes.GETCARDCOUNT);
    }
}
