/*
 * Serializable set of boolean flags for the app, FTP, proxy, manager, node, port-forward,
 * zookeeeper, clamav and database modules, each read and written through a plain get/set pair. All
 * nine are primitive booleans, so a new instance reports every flag as false until set, and it
 * cannot express an unknown state.
 */
package com.lanvizo.hamal.shuttle.common.sysinfo;

import java.io.Serializable;

public class ModuleStatus implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
	 * stay compatible; changing it makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2112712933747611881L;

	private boolean appStatus;

	private boolean ftpStatus;

	private boolean proxyStatus;
	
	private boolean managerStatus;

	private boolean nodeStatus;

	private boolean portForwardStatus;

	private boolean zookeeeperStatus;
	
	private boolean clamavStatus;
	private boolean databaseStatus;

	public boolean getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(boolean appStatus) {
		this.appStatus = appStatus;
	}

	public boolean getFtpStatus() {
		return ftpStatus;
	}

	public void setFtpStatus(boolean ftpStatus) {
		this.ftpStatus = ftpStatus;
	}

	public boolean getProxyStatus() {
		return proxyStatus;
	}

	public void setProxyStatus(boolean proxyStatus) {
		this.proxyStatus = proxyStatus;
	}

	public boolean getManagerStatus() {
		return managerStatus;
	}

	public void setManagerStatus(boolean managerStatus) {
		this.managerStatus = managerStatus;
	}

	public boolean getNodeStatus() {
		return nodeStatus;
	}

	public void setNodeStatus(boolean nodeStatus) {
		this.nodeStatus = nodeStatus;
	}

	public boolean getPortForwardStatus() {
		return portForwardStatus;
	}

	public void setPortForwardStatus(boolean portForwardStatus) {
		this.portForwardStatus = portForwardStatus;
	}

	/**
	 * The bean property name from this pair is zookeeeperStatus, matching the field's spelling.
	 */
	public boolean getZookeeeperStatus() {
		return zookeeeperStatus;
	}

	public void setZookeeeperStatus(boolean zookeeeperStatus) {
		this.zookeeeperStatus = zookeeeperStatus;
	}

	public boolean getClamavStatus() {
		return clamavStatus;
	}

	public void setClamavStatus(boolean clamavStatus) {
		this.clamavStatus = clamavStatus;
	}

	public boolean getDatabaseStatus() {
		return databaseStatus;
	}

	public void setDatabaseStatus(boolean databaseStatus) {
		this.databaseStatus = databaseStatus;
	}
}
