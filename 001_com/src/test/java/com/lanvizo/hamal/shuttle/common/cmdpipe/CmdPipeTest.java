/*
 * Exercises the command pipe end to end over loopback. One server and one client are created
 * through the factory singleton before all tests and removed after them, and every test sends
 * through that shared pair. The tests cover echo and ping in both directions, a processor's
 * exception returning to the sender, recovery from a dead session, the server closing a session
 * that sends an object it does not accept, and failure after retries for unknown or unreachable
 * targets. Ports come from freePort, so runs do not depend on a fixed port.
 */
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

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.filter.compression.CompressionFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CmdPipeTest {

	/**
	 * Always throws IllegalStateException with "bad " plus the message, so a test can check that
	 * the type and the text reach the client unchanged.
	 */
	public static class FailCmd implements CmdProcessor {
		@Override
		public Serializable process(Serializable msg) throws Exception {
			throw new IllegalStateException("bad " + msg);
		}
	}

	private static CmdPipeServer server;
	private static CmdPipeClient client;
	private static int port;

	@BeforeClass
	public static void startPipes() throws Exception {
		port = freePort();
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

	/**
	 * Binds port 0 so the OS chooses the port, then closes the socket and returns the port number;
	 * the port is free but no longer held.
	 */
	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	public void echoAndPingBothWays() throws Exception {
		// EchoCmd answers "ok " plus the message, so "hello" comes back as "ok hello".
		assertEquals("ok hello", client.sent("server", EchoCmd.class.getName(), "hello"));
		assertTrue(client.pingTarget("server") >= 0);
		// The server addresses the client by its pipe name "client" over the connection the client
		// opened; no target was registered on the server side.
		assertEquals("ok back", server.sent("client", EchoCmd.class.getName(), "back"));
	}

	@Test
	public void processorExceptionReturnsToSender() throws Exception {
		try {
			// fail() runs only if sent returns normally, so reaching it means the exception never
			// came back.
			client.sent("server", FailCmd.class.getName(), "x");
			fail();
		} catch (IllegalStateException e) {
			assertEquals("bad x", e.getMessage());
		}
	}

	@Test(timeout = 8000)
	public void failedWriteKeepsTheTarget() throws Exception {
		int twinPort = freePort();
		CmdPipeFactory.getInstance().createServer("127.0.0.1", twinPort, new CmdPipeCfg("twin", 200, 2, 60000, 10000)).start();
		InetSocketAddress twin = new InetSocketAddress("127.0.0.1", twinPort);
		// Put straight into the target map, bypassing regTarget, so no session to twin is opened
		// here.
		client.getTargetMap().put("twin", twin);
		// the session to twin is dead, so the first write fails; the retry connects anew
		DummySession dead = new DummySession();
		dead.setRemoteAddress(twin);
		dead.closeNow();
		// The closed session is registered under twin's address, so sent picks it and its first
		// write fails.
		client.addSession(dead);
		try {
			assertEquals("ok x", client.sent("twin", EchoCmd.class.getName(), "x"));
		} finally {
			// The twin server is removed even when the assertion fails.
			CmdPipeFactory.getInstance().removeServer("twin");
		}
	}

	@Test(timeout = 8000)
	public void classOutsideTheAcceptListClosesTheSession() throws Exception {
		NioSocketConnector connector = new NioSocketConnector();
		// MINA runs write filters from last to first, so a written object is serialized by the
		// codec and then compressed.
		connector.getFilterChain().addLast("Compression", new CompressionFilter());
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ObjectSerializationCodecFactory()));
		// IoHandlerAdapter ignores every event; the test only watches the close future.
		connector.setHandler(new IoHandlerAdapter());
		try {
			IoSession session = connector.connect(new InetSocketAddress("127.0.0.1", port)).awaitUninterruptibly().getSession();
			// InetSocketAddress is serializable but is not a command the server accepts, so the
			// server should close the session instead of answering.
			session.write(new InetSocketAddress("127.0.0.1", 1));
			// Waits up to 5000 ms; awaitUninterruptibly returns false on timeout, which fails the
			// assertion.
			assertTrue(session.getCloseFuture().awaitUninterruptibly(5000));
		} finally {
			// Releases the connector's I/O threads whether or not the session closed.
			connector.dispose();
		}
	}

	@Test(timeout = 8000)
	public void unregisteredTargetFailsAfterRetries() throws Exception {
		try {
			// "nobody" was never registered, so every attempt fails, and once the attempts run out
			// the IOException message starts with "发送3次".
			client.sent("nobody", EchoCmd.class.getName(), "x");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("发送3次"));
		}
	}

	@Test(timeout = 8000)
	public void unreachableTargetFailsAfterRetries() throws Exception {
		try {
			// freePort has already closed its socket, so nothing listens on that port; regTarget
			// itself throws, and the retry failure is carried as the IOException's cause.
			client.regTarget("gone", new InetSocketAddress("127.0.0.1", freePort()));
			fail();
		} catch (IOException e) {
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("发送3次"));
		}
	}
}
