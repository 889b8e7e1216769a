/*
 * Client end of the pipe. A MINA NIO connector opens one session per registered target and sends a
 * negotiation request naming this pipe. start() runs a pinger that, every 60 seconds, pings each
 * target, drops each session that fails, and registers that target again. regTarget pings at once;
 * on failure it starts a reconnect thread for that target, which retries until a ping succeeds or
 * the client stops. m_start gates every loop, and dispose() clears it before freeing the
 * connector.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe.client;

import com.lanvizo.hamal.shuttle.common.cmdpipe.AbstractCmdPipe;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeCfg;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeHandler;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdTO;
import com.lanvizo.hamal.shuttle.common.cmdpipe.server.CmdPipeServer;
import com.lanvizo.hamal.shuttle.common.utils.Utility;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.compression.CompressionFilter;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.SocketConnector;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 命令jvm间传输的客户端实现
 *
 */
public class CmdPipeClient extends AbstractCmdPipe {

	private static final Logger LOGGER = LoggerFactory.getLogger(CmdPipeClient.class);

	/**
	 * 64 KiB read buffer for each session.
	 */
	private static final int IO_BUF_SIZE = 64 * 1024;

	private volatile boolean m_start = false;

	private final SocketConnector m_connector = new NioSocketConnector();

	private final ConcurrentHashMap<String, Thread> m_connThread = new ConcurrentHashMap<String, Thread>();

	public CmdPipeClient(CmdPipeCfg cmdPipeCfg){
		super(cmdPipeCfg);

		m_connector.getSessionConfig().setReadBufferSize(IO_BUF_SIZE);
		// Bounds the wait in createSession to 10 seconds per attempt.
		m_connector.setConnectTimeoutMillis(10000);

		// Compression sits first and the codec after it, so outbound commands are encoded to bytes
		// and then compressed.
		m_connector.getFilterChain().addFirst("Compression",
				new CompressionFilter(Deflater.BEST_COMPRESSION));		
		m_connector.getFilterChain().addLast( "codec", createCodecFilter());
		// 事件交给线程池处理：sessionClosed里的重连等待连接和应答，不能占住I/O线程
		m_connector.getFilterChain().addLast("executor", new ExecutorFilter());
		// 0 turns off idle events for sessions.
		m_connector.getSessionConfig().setBothIdleTime(0);

		m_connector.getSessionConfig().setTcpNoDelay(true); 
		if (LOGGER.isDebugEnabled()) {
			Utility.addLogFilter(m_connector);
		} //默认没有使用日志记录器

		m_connector.setHandler(new CmdPipeHandlerC(this));
	}

	@Override
	public void start() throws IOException {
		synchronized(this) {
			// Repeat calls do nothing, so only one pinger thread is ever started.
			if (m_start) {
				return ;
			}
			m_start = true;

			LOGGER.info("start() - start " + this);
			new Thread(new PingServer(), getCmdPipeCfg().getPipeName() + " ping all server").start();
			super.start();
			LOGGER.info("start() - end");
		}
	}

	@Override
	public void regTarget(String targetName, InetSocketAddress targetAddr) throws IOException {
		super.regTarget(targetName, targetAddr);
		try {
			pingTarget(targetName);
		} catch (Exception e) {
			// The target stays registered, and the reconnect thread is started before the caller
			// sees the exception.
			connTarget(targetName);
			throw new IOException("服务已经注册，但是Ping Server失败。Client会继续尝试自动重连服务。", e);
		}
	}

	private void connTarget(final String targetName) {

		// A quick check without the lock, then a second check under it, allows at most one
		// reconnect thread per target.
		if (m_connThread.get(targetName) != null) {
			return;
		}

		Thread connThread = null;
		synchronized(m_connThread) {
			if (m_connThread.get(targetName) != null) {
				return;
			}

			connThread = new Thread(new Runnable() {
				@Override
				public void run(){
					try {
						while(m_start) {
							try {
								pingTarget(targetName);
								break;
							} catch (Exception e) {
								LOGGER.error(e.getMessage(), e);
							}
						}
					} finally {
						// 结束重连线程
						m_connThread.remove(targetName);
					}
				}}, getCmdPipeCfg().getPipeName() + " connServer " + targetName);

			m_connThread.put(targetName, connThread);
		}

		connThread.start();

	}


	@Override
	public void dispose(){
		synchronized(this) {
			// If the client never started, only the connector is freed.
			if (!m_start) {
				m_connector.dispose(false);
				return ;
			}
			m_start = false;

			LOGGER.info("dispose() - start");
			super.dispose();
			m_connector.dispose(false);

			LOGGER.info("dispose() - end");
		}
	}

	@Override
	protected IoSession createSession(String target, InetSocketAddress targetAddr) throws IOException {
		LOGGER.info("createSession(String, InetSocketAddress) - target=" + target
				+ ", targetAddr=" + targetAddr);

		IoSession rst = null;

		// Connects are serialized on the connector, and each one blocks until it succeeds, fails
		// or times out.
		synchronized(m_connector) {
			ConnectFuture cf = m_connector.connect(targetAddr);
			cf.awaitUninterruptibly();// 等待连接创建完成
			Throwable e = cf.getException();
			if(e != null){
				throw new IOException(e);
			}
			rst = cf.getSession();
			if (rst == null) {
				throw new ConnectException("连不上" + targetAddr);
			}
			// The handler reads this name when the session closes, to register the target again.
			rst.setAttribute(CmdPipeHandler.KEY_TARGET_NAME, target);
			negotiation(rst);
			LOGGER.debug("createSession() - end - return value=" + rst);
		}

		return rst;
	}

	private void negotiation(IoSession session) {
		// Written straight to the session, outside any retry map: a request for the server
		// processor with an empty target name and this pipe's name as payload.
		session.write(new CmdTO(buildSrl(), getCmdPipeCfg().getPipeName(), "", CmdTO.CmdType.REQ, CmdPipeServer.class.getName(), getCmdPipeCfg().getPipeName()));
	}

	@Override
	public String toString() {
        return getClass().getSimpleName() + "." + Integer.toHexString(System
                .identityHashCode(this)) + " [m_start=" + m_start + "] " + super.toString();
	}

	private class PingServer implements Runnable {
		@Override
		public void run() {
			while(m_start) {
				try {
					// The sleep comes before the pings, so the first round runs 60 seconds after
					// start.
					Thread.sleep(60000);
				} catch (InterruptedException e) {
					LOGGER.info(e.getMessage(), e);
				}
				Map<String, InetSocketAddress> removeSessions = pingAll();
				rebuildSessions(removeSessions);
			}
		}

		public Map<String, InetSocketAddress> pingAll() {
			// Stays null when every ping succeeds, and rebuildSessions skips null.
			Map<String, InetSocketAddress> result = null;

			for(Map.Entry<String, InetSocketAddress> entry: getTargetMap().entrySet()) {
				try {
					pingTarget(entry.getKey());
				} catch (Exception e) {
					if (result == null) {
						result = new HashMap<>();
					}
					result.put(entry.getKey(), entry.getValue());
					LOGGER.info(e.getMessage(), e);
				}
			}

			return result;
		}

		private void rebuildSessions(Map<String, InetSocketAddress> removeSessions) {
			if(removeSessions != null){
				for (Map.Entry<String, InetSocketAddress> entry: removeSessions.entrySet()) {
					// The old session is dropped first. Registering again then pings, and a failed
					// ping starts the reconnect thread.
					killSession(entry.getKey());
					try {
						regTarget(entry.getKey(), entry.getValue());
					} catch (IOException e) {
						LOGGER.info(e.getMessage(), e);
					}
				}
			}
		}
	}

}
