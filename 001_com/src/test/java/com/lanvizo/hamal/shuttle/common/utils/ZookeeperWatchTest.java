/*
 * Runs Curator against an in-process ZooKeeper TestingServer. The first test checks that
 * HamalManagerWatcher follows the master manager node: there is no URL before the node exists, a
 * URL built from the node's JSON after it is created or changed, and the old URL is kept when the
 * data becomes empty. The second stops the server until the session is lost, restarts it, and
 * waits for HamalConnectionStateListener to create an ephemeral sequential node with data "node-1"
 * again under a new path.
 */
package com.lanvizo.hamal.shuttle.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvizo.hamal.shuttle.common.utils.zookeeper.HamalConnectionStateListener;
import com.lanvizo.hamal.shuttle.common.utils.zookeeper.ZNodeConstants;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.state.ConnectionState;
import org.apache.curator.retry.RetryNTimes;
import org.apache.curator.test.TestingServer;
import org.apache.zookeeper.CreateMode;
import org.junit.Test;

public class ZookeeperWatchTest {

	@Test(timeout = 30000)
	public void watcherFollowsMasterAndKeepsUrlOnEmptyData() throws Exception {
		try (TestingServer server = new TestingServer();
				CuratorFramework client = CuratorFrameworkFactory.newClient(server.getConnectString(), new RetryNTimes(20, 200))) {
			client.start();
			HamalManagerWatcher watcher = new HamalManagerWatcher();
			watcher.setClient(client);
			watcher.watch();
			// Static, so the URL is shared across the JVM; it stays null while no master node
			// exists.
			assertNull(HamalManagerWatcher.getManagerRmiUrl());

			// The JSON keys match Manager's ip and rmiPort, and the expected URL follows RmiUtil's
			// form.
			client.create().creatingParentsIfNeeded().forPath(ZNodeConstants.MASTER_MANAGER, "{\"ip\":\"127.0.0.1\",\"rmiPort\":1099}".getBytes());
			// The watcher updates asynchronously, so the test polls; the 30 s timeout bounds the
			// wait.
			while (HamalManagerWatcher.getManagerRmiUrl() == null) {
				Thread.sleep(50);
			}
			assertEquals("rmi://127.0.0.1:1099/eventService", HamalManagerWatcher.getManagerRmiUrl());

			client.setData().forPath(ZNodeConstants.MASTER_MANAGER, "{\"ip\":\"127.0.0.2\",\"rmiPort\":2099}".getBytes());
			while (!HamalManagerWatcher.getManagerRmiUrl().contains("2099")) {
				Thread.sleep(50);
			}
			assertEquals("rmi://127.0.0.2:2099/eventService", HamalManagerWatcher.getManagerRmiUrl());

			client.setData().forPath(ZNodeConstants.MASTER_MANAGER, new byte[0]);
			// An empty write yields no new value to wait for, so a fixed second gives the watcher
			// time to react before the URL is checked as unchanged.
			Thread.sleep(1000);
			assertEquals("rmi://127.0.0.2:2099/eventService", HamalManagerWatcher.getManagerRmiUrl());
		}
	}

	@Test(timeout = 60000)
	public void ephemeralNodeIsRecreatedAfterLost() throws Exception {
		try (TestingServer server = new TestingServer();
				CuratorFramework client = CuratorFrameworkFactory.newClient(server.getConnectString(), 3000, 1000, new RetryNTimes(20, 200))) {
			CountDownLatch lost = new CountDownLatch(1);
			HamalConnectionStateListener recreate = new HamalConnectionStateListener(ZNodeConstants.NODE, "node-1");
			// one listener: Curator calls its listeners in no fixed order, and recreate blocks until reconnected
			client.getConnectionStateListenable().addListener((c, state) -> {
				if (state == ConnectionState.LOST) {
					lost.countDown();
				}
				recreate.stateChanged(c, state);
			});
			client.start();
			// first is the full path, including the sequence suffix ZooKeeper appends.
			String first = client.create().creatingParentsIfNeeded().withMode(CreateMode.EPHEMERAL_SEQUENTIAL).forPath(ZNodeConstants.NODE, "node-1".getBytes());

			// Stopping the server beyond the session timeout ends the session, which removes the
			// ephemeral node.
			server.stop();
			assertTrue(lost.await(20, TimeUnit.SECONDS));
			server.restart();

			String again = null;
			while (again == null) {
				Thread.sleep(200);
				List<String> children = client.getChildren().forPath(ZNodeConstants.NODE_CONTAINER);
				for (String child : children) {
					String path = ZNodeConstants.NODE_CONTAINER + "/" + child;
					// A child whose path differs from first and whose data is "node-1" is the
					// recreated node.
					if (!path.equals(first) && "node-1".equals(new String(client.getData().forPath(path)))) {
						again = path;
					}
				}
			}
		}
	}
}
