/*
 * Background loop that sleeps one retry cycle, resends overdue commands, and then drops received
 * serial numbers older than the duplicate window. About once a minute it also logs the pipe's
 * state. It works directly on the pipe's retry map, response-container map and received-serial
 * map, which other threads share. stop() only clears a flag, so the loop ends after its current
 * sleep and pass.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 重发、清理过期数据
 *
 */
public class Sweeper implements Runnable {

	private static final Logger LOGGER = LoggerFactory.getLogger(Sweeper.class);

	private final AbstractCmdPipe m_pipe;

	private volatile boolean m_run = true;

	private long m_lastPrintInfoTime = System.currentTimeMillis();

	public Sweeper(AbstractCmdPipe pipe) {
		m_pipe = pipe;
	}

	public void stop() {
		m_run = false;
	}

	public void start() {
		m_run = true;
	}

	@Override
	public void run() {
		while(m_run) {
			try {
				// An interrupt is only logged and the loop goes on, so only stop() ends it.
				Thread.sleep(m_pipe.getCmdPipeCfg().getRetryCycleMS());
			} catch (InterruptedException e) {
				LOGGER.error(e.getMessage(), e);
			}

			// Example: with the last print 61000 ms ago, 61000 > 60000, so the pipe is logged and
			// the timer resets.
			if(System.currentTimeMillis() - m_lastPrintInfoTime > 60000) {
				LOGGER.info(m_pipe.toString());
				m_lastPrintInfoTime = System.currentTimeMillis();
			}

			retry();
			clearReceivedSRL();

		}
		LOGGER.info("Sweeper run end");
	}

	private void retry() {
		LOGGER.trace("retry()");

		List<CmdTO> retryList = new LinkedList<>();
		ConcurrentHashMap<String, CmdTO> retryCmd = m_pipe.getRetryCmd();
		for (CmdTO cmd: retryCmd.values()){
			// Example: with a 1000 ms cycle and a last send 1500 ms ago, 1500 > 1000, so the
			// command is collected for resending.
			if (System.currentTimeMillis() - cmd.getLastSentTime() > m_pipe.getCmdPipeCfg().getRetryCycleMS()) {
				retryList.add(cmd);
			}
		}
		if (LOGGER.isTraceEnabled()) {
			LOGGER.trace("retry retryList.size()=" + retryList.size());
		}
		for(CmdTO cmd: retryList){
			// The command is taken out of the map before it is resent. When the remove returns
			// null, another thread has already taken it and it is skipped.
			if (retryCmd.remove(cmd.getSrl()) != null) {
				try {
					m_pipe.sent(cmd);
				} catch(Exception e) {
					try {
						// 重发失败时把命令交还给等待应答的队列
						BlockingQueue<CmdTO> container = m_pipe.getRspContainer().remove(cmd.getSrl());
						if (container != null) {
							container.offer(cmd);
						}
					} catch(Exception e1) {
						LOGGER.error(e1.getMessage(), e1);
					}
				}
			}
		}
	}

	private void clearReceivedSRL(){
		LOGGER.trace("clearReceivedSRL()");

		List<String> removeList = new LinkedList<>();
		Map<String, Long> receivedSRL = m_pipe.getReceivedSRL();
		long now = System.currentTimeMillis();
		for (Map.Entry<String, Long> entry : receivedSRL.entrySet()){
			// Example: with a 30000 ms window, an entry stamped 31000 ms ago is collected. Keys
			// are gathered first and removed after the scan.
			if (now - entry.getValue() > m_pipe.getCmdPipeCfg().getDuplicateCycleMS()) {
				removeList.add(entry.getKey());
			}
		}
		if(LOGGER.isTraceEnabled()){
			LOGGER.trace("clearReceivedSRL removeList.size()=" + removeList.size());
		}
		for (String key: removeList) {
			receivedSRL.remove(key);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "." + Integer.toHexString(System
                .identityHashCode(this)) + " [m_pipe=" + m_pipe
                .getCmdPipeCfg().getPipeName() + ", m_run=" + m_run
                + "]";
	}
}
