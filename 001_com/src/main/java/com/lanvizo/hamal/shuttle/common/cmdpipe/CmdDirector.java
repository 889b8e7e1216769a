/*
 * Dispatches each received command by its type. An ACK clears the matching entry from the pipe's
 * retry map, while a REQ or RSP is first acknowledged back to its source and then handled. A
 * request whose serial was seen before is dropped; otherwise it runs through a processor looked up
 * by class name, created on first use, and is answered with an RSP linked to the request's serial.
 * A reply is handed to the queue that a sender is blocked on in the pipe's doSent.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 事件分发器
 */
public class CmdDirector {

	private static final Logger LOGGER = LoggerFactory.getLogger(CmdDirector.class);

	/**
	 * Maps a processor class name to its instance; sent() names the processor by this same class
	 * name, e.g. EchoCmd.class.getName().
	 */
	private final ConcurrentHashMap<String, CmdProcessor> m_processorMap = new ConcurrentHashMap<String, CmdProcessor>();

	private final AbstractCmdPipe m_pipe;

	public CmdDirector(AbstractCmdPipe pipe) {
		m_pipe = pipe;
	}

	public void regProcessor(CmdProcessor processor) {
		LOGGER.info("regProcessor(CmdProcessor) - processor=" + processor);
		m_processorMap.put(processor.getClass().getName(), processor);
	}

	/**
	 * 下层接收到指令的入口
	 * 
	 * @param cmd
	 */
	public void cmdReceived(CmdTO cmd) {

		switch (cmd.getCmdType()) {
		case ACK:
			if(LOGGER.isTraceEnabled()){
				LOGGER.trace("ACK " + cmd.getSrl());
			}
			m_pipe.getRetryCmd().remove(cmd.getSrl());
			break;
		case REQ:
			// The ACK goes out before the duplicate check, so a resent request is still
			// acknowledged and its sender can stop retrying.
			sentAck(cmd);
			processReq(cmd);
			break;
		case RSP:
			sentAck(cmd);
			processRsp(cmd);
			break;
		default:
			LOGGER.error("非法的CmdType!" + cmd.getCmdType());
			break;
		}

	}

	private void sentAck(CmdTO cmd) {
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("sentAck(CmdTO) - cmd=" + cmd);
		}
		try {
			// The ACK reuses the incoming serial, which is the key of the sender's retry-map
			// entry.
			m_pipe.sent(new CmdTO(cmd.getSrl(), m_pipe.getCmdPipeCfg().getPipeName(), cmd.getSrcPipeName(), CmdTO.CmdType.ACK, "", null));
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	private void processRsp(CmdTO cmd) {
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("processRsp(CmdTO) - cmd=" + cmd);
		}
		// Because the entry is removed, a second copy of the same reply finds no queue and is only
		// logged.
		BlockingQueue<CmdTO> container = m_pipe.getRspContainer().remove(cmd.getTheOtherSrl());
		if (container != null) {
			container.offer(cmd);
		} else {
			LOGGER.info("应答找不到请求了！" + cmd);
		}

	}

	private void processReq(CmdTO cmd) {
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("processReq(CmdTO) - cmd=" + cmd);
		}
		if (isDuplicate(cmd)) {
			LOGGER.info("重复的命令，丢掉！" + cmd);
			return;
		}
		CmdTO rsp = doProcess(cmd);
		try {
			m_pipe.sent(rsp);
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	private boolean isDuplicate(CmdTO cmd) {
		// put returns the previous timestamp, so the first receipt yields null and any later one
		// is a duplicate; each receipt also refreshes the stored time.
		return m_pipe.getReceivedSRL().put(cmd.getSrl(), System.currentTimeMillis()) != null;
	}

	private CmdTO doProcess(CmdTO req) {
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("processReq(CmdTO) - req=" + req);
		}

		// Any failure, including an unknown class or one that is not a CmdProcessor, becomes a
		// reply carrying the exception, which the caller's doSent rethrows.
		try {
			CmdProcessor processor = getProcessor(req.getProcessorClassName());
			Serializable returnMsg = processor.process(req.getMsg());
			CmdTO rsp = new CmdTO(m_pipe.buildSrl(), m_pipe.getCmdPipeCfg().getPipeName(), req.getSrcPipeName(), CmdTO.CmdType.RSP, "", returnMsg);
			rsp.setTheOtherSrl(req.getSrl());

			return rsp;
		} catch (Exception e) {
			CmdTO rsp = new CmdTO(m_pipe.buildSrl(), m_pipe.getCmdPipeCfg().getPipeName(), req.getSrcPipeName(), CmdTO.CmdType.RSP, "", null);
			rsp.setTheOtherSrl(req.getSrl());
			rsp.setException(e);
			return rsp;
		}
	}

	private CmdProcessor getProcessor(String className) throws Exception {
		CmdProcessor processor = m_processorMap.get(className);
		if (processor != null) {
			return processor;
		}
		synchronized (m_processorMap) {
			processor = m_processorMap.get(className);
			if (processor == null) {
				// Loaded without initializing it; newInstance then needs an accessible no-argument
				// constructor.
				Class<? extends CmdProcessor> processorClass = Class.forName(className, false, CmdDirector.class.getClassLoader()).asSubclass(CmdProcessor.class);
				processor = processorClass.newInstance();
				m_processorMap.put(className, processor);
			}
			return processor;
		}
	}

	/**
	 * Registered processors are forgotten; later requests recreate them by class name.
	 */
	public void reset() {
		m_processorMap.clear();
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "." + Integer.toHexString(System.identityHashCode(this)) + " [m_pipe=" + m_pipe.getCmdPipeCfg().getPipeName() + ", m_processorMap size=" + m_processorMap.size() + "]";
	}

}
