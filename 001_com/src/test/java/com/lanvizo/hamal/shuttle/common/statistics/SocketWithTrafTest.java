/*
 * Checks traffic counting by socket. With SocketWithTraf as the impl factory for client sockets,
 * bytes are counted under a key taken either from a thread-local key set through setTrafficKey or
 * from a thread or group name that starts with the prefix, minus that prefix. The tests talk to a
 * loopback echo server from threads named in each of these ways, kill and remove a key's streams,
 * push the counts into job rows in a database through TrafficStatistics, and confirm that the
 * prefix cannot be set twice.
 */
package com.lanvizo.hamal.shuttle.common.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketWithTraf;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.junit.Test;

/**
 * Runs in a JVM of its own (reuseForks=false) with java.base patched by SocketWithTraf.
 */
public class SocketWithTrafTest {

	static final String PREX = "test$$";
	static ServerSocket echo;

	@BeforeClass
	public static void install() throws IOException {
		// The prefix is set before any socket exists, and prefixIsSetOnlyOnce relies on this first
		// call having taken effect.
		SocketWithTraf.setKeyTrafPrex(PREX);
		// Socket.setSocketImplFactory can be set only once per JVM, so it runs once in
		// @BeforeClass.
		Socket.setSocketImplFactory(SocketWithTraf::new);
		echo = startEcho();
	}

	/** Loopback echo server, every accepted connection answered by its own thread. */
	static ServerSocket startEcho() throws IOException {
		// Port 0 yields a free port, which talk reads back through echo.getLocalPort().
		ServerSocket server = new ServerSocket(0);
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					new Thread(() -> {
						try (Socket c = s) {
							// Copies input back until the client closes its side, then
							// try-with-resources closes the socket.
							c.getInputStream().transferTo(c.getOutputStream());
						} catch (IOException e) {
						}
					}).start();
				} catch (IOException e) {
					// accept fails once the server socket is closed, which ends the loop.
					return;
				}
			}
		});
		// Daemon, so the endless accept loop does not keep the test JVM alive.
		t.setDaemon(true);
		t.start();
		return server;
	}

	/** Sends size bytes to the echo server and reads them back, leaving the socket open. */
	static Socket talk(int size) throws IOException {
		Socket s = new Socket("127.0.0.1", echo.getLocalPort());
		OutputStream out = s.getOutputStream();
		InputStream in = s.getInputStream();
		// Zero bytes are enough; only their count matters to the statistics.
		out.write(new byte[size]);
		out.flush();
		byte[] back = new byte[size];
		int n = 0;
		// read may return fewer bytes than asked for, so the loop runs until all size bytes are
		// back; talk(10) therefore counts 10 written and 10 read.
		while (n < size) {
			n += in.read(back, n, size - n);
		}
		// Left open so that a caller can kill its streams later.
		return s;
	}

	static void inThread(ThreadGroup group, String name, IOCall call) throws Exception {
		// The one-element array lets the lambda pass its exception out, and join makes that write
		// visible to this thread.
		Exception[] error = new Exception[1];
		// A null group places the thread in the current thread's group.
		Thread t = new Thread(group, () -> {
			try {
				call.run();
			} catch (Exception e) {
				error[0] = e;
			}
		}, name);
		t.start();
		t.join();
		if (error[0] != null) {
			// Rethrown in the caller so that a failure inside the thread fails the test.
			throw error[0];
		}
	}

	interface IOCall {
		void run() throws Exception;
	}

	@Test
	public void countsByThreadLocalThreadAndGroupName() throws Exception {
		// A thread-local key on this test thread, cleared right after so that later talks are not
		// counted under "local".
		SocketWithTraf.setTrafficKey("local");
		talk(10).close();
		SocketWithTraf.setTrafficKey(null);
		// A thread name with the prefix counts under "named", which is the name without the
		// prefix.
		inThread(null, PREX + "named", () -> talk(20).close());
		inThread(new ThreadGroup(PREX + "group"), "plain", () -> talk(30).close());
		// No thread-local key and no prefixed name, so no traffic record is made.
		inThread(null, "uncounted", () -> talk(40).close());

		assertEquals(10, SocketWithTraf.getTraffic("local").getWriteSize());
		assertEquals(10, SocketWithTraf.getTraffic("local").getReadSize());
		assertEquals(20, SocketWithTraf.getTraffic("named").getReadSize());
		assertEquals(30, SocketWithTraf.getTraffic("group").getWriteSize());
		assertNull(SocketWithTraf.getTraffic("uncounted"));
	}

	@Test
	public void killAndRemove() throws Exception {
		SocketWithTraf.setTrafficKey("kill");
		Socket s = talk(5);
		SocketWithTraf.setTrafficKey(null);
		// One socket talked under "kill" is expected to give 2; a key never used gives -1, as
		// checked below.
		assertEquals(2, SocketWithTraf.killStreamByKey("kill"));
		try {
			// Once killed, a write to the still-open socket must throw IOException.
			s.getOutputStream().write(1);
			fail();
		} catch (IOException e) {
		}
		assertEquals(-1, SocketWithTraf.killStreamByKey("missing"));
		SocketWithTraf.TrafficTO to = SocketWithTraf.getTraffic("kill");
		// removeTraffic returns the same record getTraffic gave and drops it from the table.
		assertSame(to, SocketWithTraf.removeTraffic("kill", false));
		assertNull(SocketWithTraf.getTraffic("kill"));
	}

	@Test(timeout = 20000)
	public void statisticsAddTrafficToJobRows() throws Exception {
		// Needs a running MariaDB; the URL comes from the hamal.test.db system property and falls
		// back to a local default.
		JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(
				System.getProperty("hamal.test.db", "jdbc:mariadb://127.0.0.1:3307/hamal_test"), "hamal", "hamal"));
		String schema = new String(TrafficStatistics.class.getResourceAsStream("/sql/traffic_statistics.sql").readAllBytes(),
				StandardCharsets.UTF_8);
		// Strips -- comments up to the end of the line, then runs each non-blank statement split
		// on semicolons.
		for (String sql : schema.replaceAll("--.*", "").split(";")) {
			if (!sql.isBlank()) {
				jdbc.execute(sql);
			}
		}
		// Clears task 77's rows first so that reruns start from the same numbers.
		jdbc.update("delete from JOB_RUN_INFO where TASK_ID=?", 77);
		jdbc.update("delete from SYS_LOG where TASK_ID=?", 77);
		jdbc.update("insert into JOB_RUN_INFO (TASK_ID, BATCH, PIPELINE_ID, SELECT_RATE, LOAD_RATE) values (?, ?, 0, 1, 1)", 77, "5");
		jdbc.update("insert into SYS_LOG (TASK_ID, TASK_SERIAL, SELECT_DATA, LOAD_DATA) values (?, ?, 2, 2)", 77, "5");
		// The thread name is the prefix plus "-77-5", meaning task 77 and batch "5"; 8 bytes go
		// out and 8 come back.
		inThread(null, PREX + "-77-5", () -> talk(8).close());

		TrafficStatistics statistics = new TrafficStatistics();
		statistics.setJdbcTemplate(jdbc);
		statistics.setDaemon(true);
		statistics.start();
		// An entry without a job id is offered first; the assertions pass only if the thread goes
		// on to handle the next entry.
		TrafficStatistics.offer("no job id");
		TrafficStatistics.offer(PREX + "-77-5");
		String info = "select concat(SELECT_RATE, '/', LOAD_RATE) from JOB_RUN_INFO where TASK_ID=77";
		// The rates start at 1 and the data at 2, and adding the 8 counted bytes gives 9/9 and
		// 10/10; polling stops once both rates read 9, and the 20 s timeout bounds the wait.
		while (!"9/9".equals(jdbc.queryForObject(info, String.class))) {
			Thread.sleep(100);
		}
		assertEquals("10/10", jdbc.queryForObject("select concat(SELECT_DATA, '/', LOAD_DATA) from SYS_LOG where TASK_ID=77", String.class));
	}

	@Test(expected = RuntimeException.class)
	public void prefixIsSetOnlyOnce() {
		// install already set the prefix, so this second call must throw.
		SocketWithTraf.setKeyTrafPrex("other$$");
	}
}
