package com.lanvizo.hamal.shuttle.common.runtime;

import java.io.Serializable;

/**
 * 管理端，Zookeeper的master节点以JSON保存
 */
public class Manager implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ip;

	/**
	 * Stays 0 when never set.
	 */
	private int rmiPort;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getRmiPort() {
		return rmiPort;
	}

	public void setRmiPort(int rmiPort) {
		this.rmiPort = rmiPort;
	}

	@Override
	public String toString() {
		return "Manager [ip=" + ip + ", rmiPort=" + rmiPort + "]";
	}

}
