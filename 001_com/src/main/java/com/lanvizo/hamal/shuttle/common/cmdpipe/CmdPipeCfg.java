/*
 * Holds a pipe's name and its immutable timing and retry settings, which the pipe and its helpers
 * read through getters.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import java.io.Serializable;

public class CmdPipeCfg implements Serializable{

	private static final long serialVersionUID = -2291052838392368147L;

	/**
	 * Built once when the class loads, with a hex timestamp as its name, a 5000 ms retry cycle, 3
	 * retries, and 60000 ms for both duplicate retention and request timeout; every getDefault
	 * caller shares this name.
	 */
	private static final CmdPipeCfg DEFAULT = new CmdPipeCfg(Long.toHexString(System.currentTimeMillis()),5 * 1000, 3, 60000, 60000);

	private final String m_pipeName;
	
	/**
	 * 扫描重试指令序列的周期
	 */
	private final int m_retryCycleMS;

	/**
	 * 指令重试的次数
	 */
	private final int m_retryTimes;
	
	/**
	 * 已收指令序号保留时间。（防重复）
	 */
	private final int m_duplicateCycleMS;
	
	/**
	 * 同步指令的超时时间
	 */
	private final int m_cmdTimeoutMS;

	/**
	 * Values are stored exactly as given, without range checks.
	 */
	public CmdPipeCfg(String pipeName,int retryCycleMS, int retryTimes, int duplicateCycleMS, int cmdTimeoutMS) {
		this.m_retryCycleMS = retryCycleMS;
		this.m_retryTimes = retryTimes;
		this.m_duplicateCycleMS = duplicateCycleMS;
		this.m_cmdTimeoutMS = cmdTimeoutMS;
		m_pipeName = pipeName;
	}

	public static CmdPipeCfg getDefault() {
		return DEFAULT;
	}

	/**
	 * Compared against a command's attempt count, so with 3 the fourth failed attempt raises the
	 * error.
	 */
	public int getRetryTimes() {
		return m_retryTimes;
	}

	public int getRetryCycleMS() {
		return m_retryCycleMS;
	}

	public int getDuplicateCycleMS() {
		return m_duplicateCycleMS;
	}

	public int getCmdTimeoutMS() {
		return m_cmdTimeoutMS;
	}

	public String getPipeName() {
		return m_pipeName;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "." + Integer.toHexString(System.identityHashCode(this)) + " [m_pipeName=" + m_pipeName + ", m_retryCycleMS=" + m_retryCycleMS + ", m_retryTimes=" + m_retryTimes
				+ ", m_duplicateCycleMS=" + m_duplicateCycleMS + ", m_cmdTimeoutMS=" + m_cmdTimeoutMS + "]";
	}

}
