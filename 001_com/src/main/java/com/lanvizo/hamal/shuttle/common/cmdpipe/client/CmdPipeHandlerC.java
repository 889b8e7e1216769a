/*
 * Client-side MINA handler. It passes each received CmdTO to the pipe and logs anything else. When
 * a session closes, it registers the session's target again at its remote address; that pings the
 * target, and a failed ping starts the pipe's reconnect thread.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe.client;

import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeHandler;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdTO;

import java.net.InetSocketAddress;

import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 客户端handler
 *
 * @see CmdPipeClient
 * 
 *
 */
public class CmdPipeHandlerC extends CmdPipeHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(CmdPipeHandlerC.class);

	public CmdPipeHandlerC(CmdPipeClient cmdPipe) {
		super(cmdPipe);
	}

	public void messageReceived(IoSession session, Object message) throws Exception {  
		if (!(message instanceof CmdTO)) {
			LOGGER.error("非法的传输对象！" + message);
			return ;
		}

		getCmdPipe().cmdReceived((CmdTO)message);
	}

	/**
	 * 连接关闭，重新建立
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);

		String strTarget = (String)session.getAttribute(KEY_TARGET_NAME);
		// Sessions without a target name, that is, those not opened through createSession, are not
		// re-registered.
		if(strTarget != null){
			try{
				LOGGER.info(" (InetSocketAddress)session.getRemoteAddress() " +  session.getRemoteAddress());		
				// Failures here are only logged, because a failed ping has already started the
				// reconnect thread.
				getCmdPipe().regTarget(strTarget, (InetSocketAddress)session.getRemoteAddress());
			}catch(Exception e){
				LOGGER.error(e.getMessage(), e);
			}
		}

	} 
}
