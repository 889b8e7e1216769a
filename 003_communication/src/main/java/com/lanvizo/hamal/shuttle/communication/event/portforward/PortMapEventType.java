package com.lanvizo.hamal.shuttle.communication.event.portforward;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * 端口映射的事件类型
 *
 */
public enum PortMapEventType implements EventType {
	/**
	 * 激活端口映射
	 */
	ACTIVE,
	/**
	 * 激活内网远程连接的端口映射
	 */
	RACTIVE,
	/**
	 * 内网远程连接的端口映射
	 */
	INNERRMI,
	/**
	 * 测试外网映射端口
	 */
	TESTOUTERPORT,
	/**
	 * 测试内网映射端口
	 */
	TESTINNERPORT;
}
