package com.lanvizo.hamal.shuttle.communication.event.networkConfig;

import com.lanvizo.hamal.shuttle.communication.event.EventType;

/**
 * 网络设置的事件类型
 *
 */
public enum NetworkConfigEventType implements EventType {

	/**
	 * 当内网服务器网卡数据有变动时，更改内网服务器网卡配置
	 */
	NETCARDEFFECT,
	/**
	 * 拿取内网服务器网卡信息
	 */
	GETISERVERNETCARD,

	/**
	 * 保存内网服务器网卡数据是通知
	 */
	NETCARDEFFECTNOTICE,
	/**
	 * 拿取外网服务器网卡信息
	 */
	GETOSERVERNETCARD,
	/**
	 * 保存内网服务器数据给外网服务器前的通知
	 */
	SAVETOOUTERNOTICE,
	/**
	 * 保存间隔数据给外网服务器前的通知
	 */
	SAVEGAPTOOUTER,
	/**
	 * 重启内网服务器
	 */
	RestartIServer,
	/**
	 * 重启外网服务器前通知
	 */
	RestartOServerNotice,
	/**
	 * 重启外网服务器
	 */
	RestartOServer,
	/**
	 * 获取外网服务器cpu ,mem, disk 信息
	 */
	OUTERSYSINFO, OUTERUSAGE;

}
