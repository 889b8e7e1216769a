/*
 * Event tagged SAVETOOUTERNOTICE that packs the inner network settings and a name into a
 * two-element list, sent as a notice before saving to the outer server.
 */
package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存外网服务器前的消息通知
 *
 */
public class SaveToOuterNoticeEvent extends Event {
	private static final long serialVersionUID = -3413212378695069030L;

	protected EventType type = NetworkConfigEventType.SAVETOOUTERNOTICE;

	public SaveToOuterNoticeEvent(Serializable networkInnerDto, Serializable oiName) {
		super(NetworkConfigEventType.SAVETOOUTERNOTICE);
		// networkInnerDto sits at index 0 and oiName at index 1; swapping the add calls would
		// change what a reader finds at each index.
		List<Object> data = new ArrayList<>();
		data.add(networkInnerDto);
		data.add(oiName);
		this.setData(data);
	}
}
