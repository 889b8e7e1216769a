/*
 * Event tagged NTP_CONFIG whose data is the NTP server address string, used to apply an NTP
 * configuration.
 */
package com.lanvizo.hamal.shuttle.communication.event.ntp;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * ntp配置事件
 *
 */
public class NtpConfigEvent extends Event {

	private static final long serialVersionUID = 4193672429396111917L;
	protected EventType type = NtpConfigEventType.NTP_CONFIG;

	public NtpConfigEvent(String ntpIp) {
		super(NtpConfigEventType.NTP_CONFIG);
		// ntpIp is stored as given; no address format is checked.
		this.setData(ntpIp);
	}

}
