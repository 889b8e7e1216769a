/*
 * TCP server end of a command pipe, built on Apache MINA. start() starts the base pipe, then
 * builds a NIO acceptor with compression, the base class's codec and a CmdPipeHandlerS that passes
 * registrations and commands back into this object, and binds it to the given ip and port. start()
 * and dispose() both lock the instance and flip m_start, so a repeated call of either one returns
 * at once. createSession always throws, so this end never dials out; clients connect to it.
 */
package com.lanvizo.hamal.shuttle.common.cmdpipe.server;

import com.lanvizo.hamal.shuttle.common.cmdpipe.AbstractCmdPipe;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeCfg;
import com.lanvizo.hamal.shuttle.common.utils.AutoRestartListener;
import com.lanvizo.hamal.shuttle.common.utils.Restartable;
import com.lanvizo.hamal.shuttle.common.utils.Utility;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.zip.Deflater;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.compression.CompressionFilter;
import org.apache.mina.transport.socket.SocketAcceptor;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务端
 *
 */
public class CmdPipeServer extends AbstractCmdPipe implements Restartable {

    private static final Logger LOGGER = LoggerFactory.getLogger(CmdPipeServer.class);
    /**
     * 64 KiB, used as both the socket read and the send buffer size of accepted sessions.
     */
    private static final int IO_BUF_SIZE = 64 * 1024;
    private final String m_ip;
    private final int m_port;
    private SocketAcceptor m_acceptor;
    /**
     * Written only inside the instance lock in start() and dispose(); it makes the second of two
     * equal calls a no-op.
     */
    private boolean m_start = false;

    public CmdPipeServer(String ip, int port, CmdPipeCfg cmdPipeCfg) {
        super(cmdPipeCfg);
        m_ip = ip;
        m_port = port;
    }

    @Override
    public void start() throws IOException {
        synchronized (this) {
            // A second start() while running returns at once, so only one acceptor is created and
            // bound per start/dispose cycle.
            if (m_start) {
                return;
            }
            m_start = true;
            LOGGER.info("start() " + this);

            // The base pipe is started before the acceptor exists, and dispose() tears them down
            // in the same order.
            super.start();
            // 初始化acceptor
            m_acceptor = new NioSocketAcceptor();
            initSessionCfg(m_acceptor);
            // addFirst puts compression at the head of the chain: received bytes are inflated
            // before the codec decodes them, and encoded output is deflated last before it is
            // written. BEST_COMPRESSION is Deflater level 9.
            m_acceptor.getFilterChain().addFirst("Compression", new CompressionFilter(Deflater.BEST_COMPRESSION));
            m_acceptor.getFilterChain().addLast("codec", createCodecFilter());
            if (LOGGER.isDebugEnabled()) {
                Utility.addLogFilter(m_acceptor);
            }
            // Up to 100 pending connections may queue. Reuse-address lets the port be bound again
            // while old sockets linger in TIME_WAIT.
            m_acceptor.setBacklog(100);
            m_acceptor.setReuseAddress(true);
            // One handler instance serves every accepted session and calls back into this server.
            m_acceptor.setHandler(new CmdPipeHandlerS(this));
            m_acceptor.bind(new InetSocketAddress(m_ip, m_port));
            LOGGER.info("CmdPipeServer on port " + m_port);
        }
    }

    @Override
    public void dispose() {
        synchronized (this) {
            // Returns early when not started, so a dispose() without a start, or a second
            // dispose(), does nothing.
            if (!m_start) {
                return;
            }
            m_start = false;
            LOGGER.info("dispose() - start");
            super.dispose();
            // dispose(false) does not wait for the acceptor's threads to finish terminating.
            m_acceptor.dispose(false);
            LOGGER.info("dispose() - end");
        }
    }

    /**
     * Attaches an AutoRestartListener given this server as its Restartable. It also sets
     * per-session options: 64 KiB buffers, no both-idle events (0 disables them), TCP keep-alive,
     * and Nagle turned off so small command objects go out without delay.
     */
    private void initSessionCfg(SocketAcceptor acceptor) {
        acceptor.addListener(new AutoRestartListener(this));
        SocketSessionConfig sessionConfig = acceptor.getSessionConfig();
        sessionConfig.setReadBufferSize(IO_BUF_SIZE);
        sessionConfig.setSendBufferSize(IO_BUF_SIZE);
        sessionConfig.setBothIdleTime(0);
        sessionConfig.setKeepAlive(true);
        sessionConfig.setTcpNoDelay(true);
    }

    @Override
    protected IoSession createSession(String target, InetSocketAddress targetAddr) {
        throw new RuntimeException("我是Server，不能createSession！");
    }

    @Override
    public boolean isStart() {
        return m_start;
    }

    @Override
    public String toString() {
        // The identity hash tells apart two instances with the same ip and port in log lines.
        return getClass().getSimpleName() + "." + Integer.toHexString(System.identityHashCode(this)) + " [m_start="
                + m_start + ",m_ip=" + m_ip + ", m_port=" + m_port + "] " + super.toString();
    }
}
