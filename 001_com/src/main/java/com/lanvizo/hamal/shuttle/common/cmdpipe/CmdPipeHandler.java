/*
 * Bridges MINA session events to a CmdPipe: new sessions are added to its session map, closed ones
 * are removed, and errors close the session.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CmdPipeHandler extends IoHandlerAdapter {
	
	/**
	 * Session attribute key that removeSession reads to unregister the target name.
	 */
	public static final String KEY_TARGET_NAME = "TargetPipeName";

	private static final Logger LOGGER = LoggerFactory.getLogger(CmdPipeHandler.class);

	private final CmdPipe m_cmdPipe;

	public CmdPipeHandler(CmdPipe cmdPipe) {
		m_cmdPipe = cmdPipe;
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		LOGGER.warn("sessionCreated(IoSession) - session=" + session);
		m_cmdPipe.addSession(session);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		LOGGER.warn("sessionClosed(IoSession) - session=" + session);
		m_cmdPipe.removeSession(session);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		if (cause != null) {
			LOGGER.error("session [" + session + "] " + cause.getMessage(), cause);
		} else {
			LOGGER.error("session [" + session + "] ");
		}

		// Read before closing; if the session was already disconnected, sessionClosed is called
		// here directly so the pipe still drops it.
		boolean isConnected = session.isConnected();

		session.close(false);

		if (!isConnected) {
			this.sessionClosed(session);
		}

	}

	protected CmdPipe getCmdPipe() {
		return m_cmdPipe;
	}

}
