/*
 * Its only constant, NTP_CONFIG, tags NtpConfigEvent.
 */
package com.lanvizo.hamal.shuttle.communication.event.ntp;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * ntp配置的事件类型
 *
 */
public enum NtpConfigEventType implements EventType {

	NTP_CONFIG
}
