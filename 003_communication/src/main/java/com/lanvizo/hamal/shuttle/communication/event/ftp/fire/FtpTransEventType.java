/*
 * The two event types used by the FTP fire events, exposed through the shared EventType interface.
 */
package com.lanvizo.hamal.shuttle.communication.event.ftp.fire;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

public enum FtpTransEventType implements EventType{
	/**触发事件*/
	FIRETRANS,
	/**心跳包*/
	HEART_BEAT;
}
