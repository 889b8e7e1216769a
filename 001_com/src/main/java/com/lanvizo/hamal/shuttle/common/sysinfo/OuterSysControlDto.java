/*
 * Serializable snapshot of outer-side status: five Boolean flags plus a free-form
 * outerServerStatus string. The flags are boxed, so each starts as null and can stay unset, unlike
 * the primitive flags in ModuleStatus that default to false.
 */
package com.lanvizo.hamal.shuttle.common.sysinfo;

import java.io.Serializable;

public class OuterSysControlDto implements Serializable {

	private static final long serialVersionUID = -6977544398779141419L;

	private Boolean outerAppStatus;
	private Boolean channelStatus;
	private Boolean portForwardStatus;
	private Boolean ftpStatus;
	private Boolean databaseStatus;
	/**
	 * A String rather than a flag, so it can carry more than two states; no format is checked
	 * here.
	 */
	private String outerServerStatus;

	public Boolean getOuterAppStatus() {
		return outerAppStatus;
	}

	public void setOuterAppStatus(Boolean outerAppStatus) {
		this.outerAppStatus = outerAppStatus;
	}

	public Boolean getChannelStatus() {
		return channelStatus;
	}

	public void setChannelStatus(Boolean channelStatus) {
		this.channelStatus = channelStatus;
	}

	public Boolean getPortForwardStatus() {
		return portForwardStatus;
	}

	public void setPortForwardStatus(Boolean portForwardStatus) {
		this.portForwardStatus = portForwardStatus;
	}

	public Boolean getFtpStatus() {
		return ftpStatus;
	}

	public void setFtpStatus(Boolean ftpStatus) {
		this.ftpStatus = ftpStatus;
	}

	public String getOuterServerStatus() {
		return outerServerStatus;
	}

	public void setOuterServerStatus(String outerServerStatus) {
		this.outerServerStatus = outerServerStatus;
	}

	/**
	 * May return null, and unboxing null into a boolean throws NullPointerException.
	 */
	public Boolean getDatabaseStatus() {
		return databaseStatus;
	}

	public void setDatabaseStatus(Boolean databaseStatus) {
		this.databaseStatus = databaseStatus;
	}
}
