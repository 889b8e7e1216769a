/*
 * Checks that a pipe server comes back after its service is deactivated: an echo before, an unbind
 * of the private acceptor, a wait for the client to reconnect, and an echo after. The factory's
 * server and client are removed after each test, even one that fails, so the factory singleton is
 * left clean.
 */
package com.lanvizo.hamal.shuttle.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeCfg;
import com.lanvizo.hamal.shuttle.common.cmdpipe.CmdPipeFactory;
import com.lanvizo.hamal.shuttle.common.cmdpipe.EchoCmd;
import com.lanvizo.hamal.shuttle.common.cmdpipe.client.CmdPipeClient;
import com.lanvizo.hamal.shuttle.common.cmdpipe.server.CmdPipeServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.apache.mina.core.service.IoAcceptor;
import org.junit.After;
import org.junit.Test;

public class AutoRestartListenerTest {

	@After
	public void stopPipes() {
		CmdPipeFactory.getInstance().removeClient();
		CmdPipeFactory.getInstance().removeServer("server");
	}

	@Test(timeout = 15000)
	public void deactivatedServerRestartsAndAnswersClient() throws Exception {
		int port;
		// The probe socket is closed before use so that the server can bind the port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		CmdPipeServer server = CmdPipeFactory.getInstance().createServer("127.0.0.1", port, new CmdPipeCfg("server", 200, 2, 60000, 10000));
		server.start();
		CmdPipeClient client = CmdPipeFactory.getInstance().createClient(new CmdPipeCfg("client", 200, 2, 60000, 10000));
		client.start();
		client.regTarget("server", new InetSocketAddress("127.0.0.1", port));
		assertEquals("ok before", client.sent("server", EchoCmd.class.getName(), "before"));

		// the deactivation AutoRestartListener is there for: the acceptor unbound behind the server's back
		Field acceptor = CmdPipeServer.class.getDeclaredField("m_acceptor");
		// m_acceptor is private, so reflection is used to reach it.
		acceptor.setAccessible(true);
		((IoAcceptor) acceptor.get(server)).unbind();
		// the listener has restarted the server within unbind; the client reconnects by itself
		while (((IoAcceptor) acceptor.get(server)).getManagedSessionCount() == 0) {
			Thread.sleep(50);
		}

		assertEquals("ok after restart", client.sent("server", EchoCmd.class.getName(), "after restart"));

		// a server disposed on purpose is not started again
		CmdPipeFactory.getInstance().removeServer("server");
		assertFalse(server.isStart());
	}
}
