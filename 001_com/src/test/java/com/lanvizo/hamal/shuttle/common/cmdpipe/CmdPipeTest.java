package com.lanvizo.hamal.shuttle.common.cmdpipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvizo.hamal.shuttle.common.cmdpipe.client.CmdPipeClient;
import com.lanvizo.hamal.shuttle.common.cmdpipe.server.CmdPipeServer;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CmdPipeTest {

	public static class FailCmd implements CmdProcessor {
		@Override
		public Serializable process(Serializable msg) throws Exception {
			throw new IllegalStateException("bad " + msg);
		}
	}

	private static CmdPipeServer server;
	private static CmdPipeClient client;

	@BeforeClass
	public static void startPipes() throws Exception {
		int port = freePort();
		server = CmdPipeFactory.getInstance().createServer("127.0.0.1", port, new CmdPipeCfg("server", 200, 2, 60000, 10000));
		server.start();
		client = CmdPipeFactory.getInstance().createClient(new CmdPipeCfg("client", 200, 2, 60000, 10000));
		client.start();
		client.regTarget("server", new InetSocketAddress("127.0.0.1", port));
	}

	@AfterClass
	public static void stopPipes() {
		CmdPipeFactory.getInstance().removeClient();
		CmdPipeFactory.getInstance().removeServer("server");
	}

	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	public void echoAndPingBothWays() throws Exception {
		assertEquals("ok hello", client.sent("server", EchoCmd.class.getName(), "hello"));
		assertTrue(client.pingTarget("server") >= 0);
		assertEquals("ok back", server.sent("client", EchoCmd.class.getName(), "back"));
	}

	@Test
	public void processorExceptionReturnsToSender() throws Exception {
		try {
			client.sent("server", FailCmd.class.getName(), "x");
			fail();
		} catch (IllegalStateException e) {
			assertEquals("bad x", e.getMessage());
		}
	}

	@Test(timeout = 8000)
	public void unregisteredTargetFailsAfterRetries() throws Exception {
		try {
			client.sent("nobody", EchoCmd.class.getName(), "x");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("发送3次"));
		}
	}

	@Test(timeout = 8000)
	public void unreachableTargetFailsAfterRetries() throws Exception {
		try {
			client.regTarget("gone", new InetSocketAddress("127.0.0.1", freePort()));
			fail();
		} catch (IOException e) {
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("发送3次"));
		}
	}
}
