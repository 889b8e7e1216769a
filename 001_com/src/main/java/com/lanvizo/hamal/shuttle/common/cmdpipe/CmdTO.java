/*
 * Serializable envelope for one command sent between pipes. It carries a serial number, the serial
 * of its paired command, a type, the name of the processor class, the source and target pipe
 * names, a payload and an optional exception. Generation time, last-sent time and retry count are
 * transient. They are kept only in the sending JVM and never cross the wire.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import java.io.Serializable;

/**
 * 传输实体，封装需要传输的命令数据
 *
 */
public class CmdTO implements Serializable {

	private static final long serialVersionUID = -2320215607937254323L;

	/**
	 * Marks whether a command is a request, its response or an acknowledgement of receipt.
	 */
	public static enum CmdType{
		/**
		 * 请求的命令
		 */
		REQ,
		/**
		 * 应答的命令
		 */
		RSP,
		/**
		 * 确认接收收到的命令
		 */
		ACK
	}

	/**
	 * 序列号 全局唯一，用于辨别该传输命令，以及该命令的应答命令
	 */
	private final String m_srl;
	
	/**
	 * 该命令的应答命令的序列号
	 */
	private String m_theOtherSrl;
	
	private final CmdType m_cmdType;
	private final String m_processorClassName;

	private final String m_srcPipeName;
	private final String m_targetPipeName;

	/**
	 * Transient, so it is not serialized: a received copy reads 0 here, because deserialization
	 * does not run this constructor.
	 */
	private final transient long m_genTime;
	/**
	 * Together with the retry count, this is local resend bookkeeping that a sweeper compares
	 * against the retry cycle.
	 */
	private transient long m_lastSentTime;
	private transient int m_retryTimes;
	
	/**
	 * Serialized with the object, so the payload's own fields must serialize too or writing the
	 * whole command fails.
	 */
	private final Serializable m_msg;
	
	private Exception m_exception;

	public CmdTO(String srl, String srcPipeName, String targetPipeName, CmdType cmdType, String processorClassName, Serializable msg) {
		m_srl = srl;
		m_srcPipeName = srcPipeName;
		m_targetPipeName = targetPipeName;
		m_cmdType = cmdType;
		m_processorClassName = processorClassName;
		m_msg = msg;
		
		// Stamped once on the sending side when the command is built, not when it is sent.
		m_genTime = System.currentTimeMillis();
	}

	public String getTheOtherSrl() {
		return m_theOtherSrl;
	}

	public void setTheOtherSrl(String theOtherSrl) {
		m_theOtherSrl = theOtherSrl;
	}

	public String getSrl() {
		return m_srl;
	}
	
	public CmdType getCmdType() {
		return m_cmdType;
	}
	
	public String getProcessorClassName() {
		return m_processorClassName;
	}
	
	public long getGenTime() {
		return m_genTime;
	}
	
	public Serializable getMsg() {
		return m_msg;
	}

	public long getLastSentTime() {
		return m_lastSentTime;
	}

	public int getRetryTimes() {
		return m_retryTimes;
	}

	public void setLastSentTime(long lastSentTime) {
		m_lastSentTime = lastSentTime;
	}

	public void setRetryTimes(int retryTimes) {
		m_retryTimes = retryTimes;
	}

	public String getSrcPipeName() {
		return m_srcPipeName;
	}

	public String getTargetPipeName() {
		return m_targetPipeName;
	}

	public Exception getException() {
		return m_exception;
	}

	public void setException(Exception exception) {
		m_exception = exception;
	}

	@Override
	public String toString() {
		// The identity hash tells apart two instances whose fields are equal when they appear in
		// logs.
		return getClass().getSimpleName() + "." + Integer.toHexString(System.identityHashCode(this)) + " [m_srl=" + m_srl
				+ ", m_theOtherSrl=" + m_theOtherSrl + ", m_cmdType=" + m_cmdType + ", m_processorClassName="
				+ m_processorClassName + ", m_srcPipeName=" + m_srcPipeName + ", m_targetPipeName=" + m_targetPipeName
				+ ", m_genTime=" + m_genTime + ", m_lastSentTime=" + m_lastSentTime + ", m_retryTimes=" + m_retryTimes
				+ ", m_msg=" + m_msg + ", m_exception=" + m_exception + "]";
	}
}
