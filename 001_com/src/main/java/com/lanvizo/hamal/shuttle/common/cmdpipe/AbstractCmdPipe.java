/*
 * Runs request/response exchanges between named pipes over MINA sessions. sent builds a REQ with a
 * fresh serial, and doSent parks a queue under that serial and waits on it. The reply arrives
 * through cmdReceived, which CmdDirector routes back into that queue. Outgoing REQ and RSP
 * commands stay in the retry map until the peer's ACK removes them, and the serials of received
 * requests are recorded for duplicate detection. Target names map to socket addresses and
 * addresses to sessions, which the subclass's createSession builds on demand. start launches the
 * sweeper thread once; dispose clears the shared maps and fails every pending wait.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe;

import com.lanvizo.hamal.shuttle.common.utils.Utility;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCmdPipe implements CmdPipe {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractCmdPipe.class);
	private final CmdDirector m_cmdDirector;// 事件分发器

	/**
	 * Guarded by synchronized(this) in start and dispose, which makes a repeated call to either a
	 * no-op.
	 */
	private boolean m_start = false;

	/**
	 * Keyed by remote address, so in addSession a new connection from the same address replaces
	 * the old session.
	 */
	private final ConcurrentHashMap<InetSocketAddress, IoSession> m_sessionMap = new ConcurrentHashMap<InetSocketAddress, IoSession>();
	/**
	 * Maps a pipe name to its address; regTarget fills it, and an entry is dropped when a session
	 * tagged with that name closes.
	 */
	private final ConcurrentHashMap<String, InetSocketAddress> m_targetMap = new ConcurrentHashMap<String, InetSocketAddress>();
	/**
	 * Maps a serial to a sent REQ or RSP awaiting its ACK; CmdDirector removes the entry when the
	 * matching ACK arrives, and failed sends are parked here too.
	 */
	private final ConcurrentHashMap<String, CmdTO> m_retryCmd = new ConcurrentHashMap<>();
	/**
	 * Maps the serial of an outgoing request to the queue its caller blocks on in doSent.
	 */
	private final ConcurrentHashMap<String, BlockingQueue<CmdTO>> m_rspContainer = new ConcurrentHashMap<>();
	/**
	 * Pool of at most 50 reusable reply queues; the bounded queue drops any offer beyond that.
	 */
	private final BlockingQueue<BlockingQueue<CmdTO>> m_rspContainerCache = new LinkedBlockingQueue<BlockingQueue<CmdTO>>(50) {
		private static final long serialVersionUID = 3530150259055981334L;

		@Override
		public boolean offer(BlockingQueue<CmdTO> e) {
			// A null arrives when the serial's entry was already removed from m_rspContainer, for
			// instance by the reply handler or by dispose; nothing is pooled then.
			if (e == null) {
				return false;
			}
			// Emptied before pooling so that a late reply never reaches the next caller that
			// reuses this queue.
			e.clear();
			return super.offer(e);
		}
	};
	/**
	 * Maps the serial of an incoming request to its receipt time; CmdDirector treats a serial
	 * already present as a duplicate.
	 */
	private final ConcurrentHashMap<String, Long> m_receivedSRL = new ConcurrentHashMap<>();
	
	private final CmdPipeCfg m_cmdPipeCfg;// 配置

	private final Sweeper m_sweeper = new Sweeper(this);

	public AbstractCmdPipe(CmdPipeCfg cmdPipeCfg) {
		
		LOGGER.info("AbstractCmdPipe() - start");

		m_cmdDirector = new CmdDirector(this);// 事件分发器
		m_cmdPipeCfg = cmdPipeCfg;

	}

	@Override
	public Serializable sent(String target, String processorClassName, Serializable msg) throws Exception {

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("sent(target=" + target + ", processorClassName=" + processorClassName + ", msg=" + msg + ") - start");
		}

		String srl = buildSrl();

		CmdTO cmd = new CmdTO(srl, getCmdPipeCfg().getPipeName(), target, CmdTO.CmdType.REQ, processorClassName, msg);

		return doSent(cmd);

	}

	/**
	 * 同步请求-同步应答
	 * <p>
	 * 发送指令，并等待响应
	 * <p>
	 * 超时后抛出TimeoutException异常
	 * <p>
	 * rsp.getException()非空抛出携带的异常
	 * 
	 * @param cmd
	 * @throws Exception
	 */
	private Serializable doSent(CmdTO cmd) throws Exception {
		// The queue must be registered under the serial before sending, or a fast reply would find
		// no waiter and be dropped.
		BlockingQueue<CmdTO> container = creatRspContainer();
		m_rspContainer.put(cmd.getSrl(), container);
		try {
			sent(cmd);
			// Waits up to the configured timeout, e.g. 60000 ms with the default config, then
			// throws TimeoutException.
			CmdTO rsp = container.poll(m_cmdPipeCfg.getCmdTimeoutMS(), TimeUnit.MILLISECONDS);
			if (rsp == null) {
				throw new TimeoutException("等待应答超时");
			}
			// A remote processor failure, or a dispose, arrives as a reply carrying an exception,
			// which is rethrown to the caller.
			if (rsp.getException() != null) {
				throw rsp.getException();
			}
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("doSent() - end - return value=" + rsp);
			}
			return rsp.getMsg();
		} catch (Exception e) {
			LOGGER.error("doSent()", e);
			throw e;
		} finally {
			// Runs on every path, so the serial never lingers in m_rspContainer.
			m_rspContainerCache.offer(m_rspContainer.remove(cmd.getSrl()));
		}
	}

	private BlockingQueue<CmdTO> creatRspContainer() {
		BlockingQueue<CmdTO> rst = m_rspContainerCache.poll();
		if (rst == null) {
			rst = new LinkedBlockingQueue<>();
		}
		return rst;
	}

	protected void sent(CmdTO cmd) throws IOException {
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("sent(CmdTO) - cmd=" + cmd);
		}
		// Counts attempts, starting at 1 on the first send; with a retry limit of 3, the fourth
		// failed attempt is the first that throws.
		cmd.setRetryTimes(cmd.getRetryTimes() + 1);
		cmd.setLastSentTime(System.currentTimeMillis());
		
		try {
			IoSession targetSession = getSession(cmd.getTargetPipeName());
			sent(targetSession, cmd);
		} catch (Throwable e) {
			if (cmd.getRetryTimes() > getCmdPipeCfg().getRetryTimes()) {
				IOException exception = new IOException("发送" + cmd.getRetryTimes() + "次，全部失败！" + (e.getMessage() == null ? "" : "最后一次重试的异常是：" + e.getMessage()), e);
				cmd.setException(exception);
				throw exception;
			} else {
				// Below the limit the failure is swallowed and the command is parked for another
				// attempt.
				m_retryCmd.put(cmd.getSrl(), cmd);
			}
		}
	}

	private void sent(IoSession session, CmdTO cmd) throws Throwable {
		// The write future's exception is read without waiting, so only a failure already recorded
		// when write returns takes the error branch.
		WriteFuture writeFuture = session.write(cmd);
		Throwable e = writeFuture.getException();
		if (e == null) {
			// ACK commands are not kept, since nothing acknowledges an ACK.
			if (CmdTO.CmdType.REQ.equals(cmd.getCmdType()) || CmdTO.CmdType.RSP.equals(cmd.getCmdType())) {
				m_retryCmd.put(cmd.getSrl(), cmd);
			}
		} else {
			// Dropping the session makes the next getSession build a fresh one.
			killSession(cmd.getTargetPipeName());
			if (cmd.getRetryTimes() > m_cmdPipeCfg.getRetryTimes()) {
				throw e;
			}
			m_retryCmd.put(cmd.getSrl(), cmd);
		}
	}

	private IoSession getSession(String target) throws IOException {
		InetSocketAddress targetAddr = m_targetMap.get(target);
		if (targetAddr == null) {
			throw new IOException("没有注册目标！");
		}

		return getSession(target, targetAddr);
	}

	private IoSession getSession(String target, InetSocketAddress targetAddr) throws IOException {
		IoSession session = m_sessionMap.get(targetAddr);

		if (session != null) {
			return session;
		}

		// Checked again under the map lock so that concurrent senders do not each create a session
		// for the same address.
		synchronized (m_sessionMap) {
			session = m_sessionMap.get(targetAddr);
			if (session == null) {
				session = createSession(target, targetAddr);
				// Only a connected session is cached; an unconnected one is still returned to this
				// caller.
				if (session.isConnected()) {
					addSession(session);
				}
			}

			return session;
		}
	}

	/**
	 * 启动清扫线程，重复调用无效
	 * 
	 * @throws IOException
	 */
	@Override
	public void start() throws IOException {
		synchronized (this) {
			if (m_start) {
				return;
			}
			m_start = true;
			LOGGER.info("start() - start");
			// The sweeper is started first, then run on its own thread named after the pipe.
			m_sweeper.start();
			new Thread(m_sweeper, m_cmdPipeCfg.getPipeName() + " Sweeper").start();
			LOGGER.info("start() - end");
		}
	}

	@Override
	public void dispose() {
		synchronized (this) {
			if (!m_start) {
				return;
			}
			m_start = false;
			LOGGER.info("dispose() - start");

			m_sweeper.stop();
			m_cmdDirector.reset();
			m_sessionMap.clear();
			m_retryCmd.clear();
			m_receivedSRL.clear();
			m_targetMap.clear();

			// Each blocked doSent gets a reply carrying an exception, so it fails at once instead
			// of waiting out its timeout.
			for (BlockingQueue<CmdTO> container : m_rspContainer.values()) {
				CmdTO rsp = new CmdTO("", "", "", CmdTO.CmdType.RSP, "", null);
				rsp.setException(new RuntimeException("CmdPipe被重置了！"));
				container.offer(rsp);
			}

			m_rspContainer.clear();
			m_rspContainerCache.clear();

			LOGGER.info("dispose() - end");
		}
	}

	@Override
	public int pingTarget(String targetName) throws Exception {

		long startTime = System.currentTimeMillis();

		// Goes through the same request path as any command, so a ping fails with the same
		// TimeoutException or remote exception.
		String strRst = (String) sent(targetName, EchoCmd.class.getName(), getCmdPipeCfg().getPipeName() + " ping " + startTime);

		// The elapsed time covers the full round trip, including remote processing, and is cast to
		// int.
		int iRst = (int) (System.currentTimeMillis() - startTime);

		LOGGER.info("ping " + targetName + "@" + startTime + " in " + iRst + " ms, " + strRst);

		return iRst;
	}

	@Override
	public void cmdReceived(CmdTO cmd) {
		m_cmdDirector.cmdReceived(cmd);
	}

	public void regProcessor(CmdProcessor processor) {
		m_cmdDirector.regProcessor(processor);
	}

	@Override
	public void addSession(IoSession session) {
		LOGGER.info("addSession(IoSession) - session=" + session);
		// The previous session for that address is closed only if it is a different object that is
		// still connected; close(false) lets queued writes flush first.
		IoSession oldSession = m_sessionMap.put((InetSocketAddress) session.getRemoteAddress(), session);
		if (oldSession != null && session != oldSession) {
			if (oldSession.isConnected()) {
				LOGGER.info("close old session " + oldSession);
				oldSession.close(false);
			}
		}
	}

	protected void killSession(String targetName) {
		LOGGER.info("killSession(String) - targetName=" + targetName);
		InetSocketAddress addr = m_targetMap.get(targetName);
		if (addr != null) {
			IoSession session = m_sessionMap.remove(addr);
			if (session != null) {
				// close(true) closes at once, dropping writes not yet flushed.
				session.close(true);
			}
		}

	}

	@Override
	public void removeSession(IoSession session) {
		LOGGER.info("removeSession(IoSession) - session=" + session);
		IoSession oldSession = m_sessionMap.remove(session.getRemoteAddress());
		if (oldSession != null) {
			if (oldSession.isConnected()) {
				LOGGER.info("close old session " + oldSession);
				oldSession.close(false);
			}
		}
		// Once the name is removed, sends to that target fail with the unregistered-target
		// IOException until regTarget runs again.
		String strTargetName = (String) session.getAttribute(CmdPipeHandler.KEY_TARGET_NAME);
		if(strTargetName != null){
			m_targetMap.remove(strTargetName);
		}
	}

	@Override
	public void regTarget(String targetName, InetSocketAddress targetAddr) throws IOException {
		LOGGER.info("regTarget(targetName=" + targetName + ", targetAddr=" + targetAddr + ") - start");

		// The session for the old address is closed first, so a re-registration to a new address
		// does not keep using the old connection.
		killSession(targetName);

		m_targetMap.put(targetName, targetAddr);
	}

	/**
	 * Must return a session for the address; getSession caches it only if isConnected reports
	 * true.
	 */
	protected abstract IoSession createSession(String target, InetSocketAddress targetAddr) throws IOException;

	/**
	 * 对象编解码：只反序列化本项目的类和命令、应答、异常用到的JDK类
	 */
	protected static ProtocolCodecFilter createCodecFilter() {
		ObjectSerializationCodecFactory codecFactory = new ObjectSerializationCodecFactory();
		// The stack-trace array pattern lets exceptions carried in replies deserialize along with
		// their traces.
		codecFactory.accept("com.lanvizo.*", "java.lang.*", "java.util.*", "java.io.*", "[Ljava.lang.StackTraceElement;");
		return new ProtocolCodecFilter(codecFactory);
	}

	/**
	 * These accessors hand out the live maps, so CmdDirector changes pipe state through them.
	 */
	protected ConcurrentHashMap<String, CmdTO> getRetryCmd() {
		return m_retryCmd;
	}

	protected ConcurrentHashMap<String, BlockingQueue<CmdTO>> getRspContainer() {
		return m_rspContainer;
	}

	protected ConcurrentHashMap<String, Long> getReceivedSRL() {
		return m_receivedSRL;
	}

	protected ConcurrentHashMap<String, InetSocketAddress> getTargetMap() {
		return m_targetMap;
	}

	/**
	 * Supplies serials both for outgoing requests here and for responses built in CmdDirector.
	 */
	public String buildSrl() {
		return Utility.buildSrl(m_cmdPipeCfg.getPipeName());
	}

	@Override
	public CmdPipeCfg getCmdPipeCfg() {
		return m_cmdPipeCfg;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "." + Integer.toHexString(System.identityHashCode(this)) 
				+ " [m_start="
				+ m_start + ", m_sessionMap size=" + m_sessionMap.size() + ", m_targetMap size=" + m_targetMap.size() + ", m_retryCmd size=" + m_retryCmd.size() + ", m_rspContainer size=" + m_rspContainer.size() + ", m_receivedSRL size=" + m_receivedSRL.size() + ", m_rspContainerCache size=" + m_rspContainerCache.size()
			+ ", m_cmdPipeCfg=" + m_cmdPipeCfg + ", m_sweeper=" + m_sweeper + ", m_cmdDirector=" + m_cmdDirector + "]";
	}

}
