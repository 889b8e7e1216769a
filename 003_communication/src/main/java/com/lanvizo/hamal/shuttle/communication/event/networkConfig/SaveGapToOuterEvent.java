/*
 * Event tagged SAVEGAPTOOUTER that packs the gap settings and a name into a two-element list and
 * sends it as its data to the outer server.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存间隔数据给外网服务
 *
 */
public class SaveGapToOuterEvent extends Event {

	private static final long serialVersionUID = -7819924874396547816L;

	protected EventType type = NetworkConfigEventType.SAVEGAPTOOUTER;

	public SaveGapToOuterEvent(Serializable gap, Serializable oiName) {
		super(NetworkConfigEventType.SAVEGAPTOOUTER);
		// gap goes to index 0 and oiName to index 1, the same layout as the other two-value events
		// in this package.
		List<Object> data = new ArrayList<>();
		data.add(gap);
		data.add(oiName);
		this.setData(data);
	}

}
