package com.lanvizo.hamal.shuttle.common.utils;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.Test;

public class AutoRestartListenerTest {

	static class Counted implements Restartable {
		boolean start;
		int starts, disposes;

		public void start() {
			start = true;
			starts++;
		}

		public void dispose() {
			start = false;
			disposes++;
		}

		public boolean isStart() {
			return start;
		}
	}

	private static void deactivate(Restartable restartable) throws Exception {
		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		acceptor.addListener(new AutoRestartListener(restartable));
		acceptor.setHandler(new IoHandlerAdapter());
		acceptor.bind(new InetSocketAddress("127.0.0.1", 0));
		acceptor.unbind();
		acceptor.dispose(true);
	}

	@Test
	public void restartsOnlyStartedService() throws Exception {
		Counted started = new Counted();
		started.start();
		deactivate(started);
		assertEquals(2, started.starts);
		assertEquals(1, started.disposes);

		Counted stopped = new Counted();
		deactivate(stopped);
		assertEquals(0, stopped.starts);
		assertEquals(0, stopped.disposes);
	}
}
