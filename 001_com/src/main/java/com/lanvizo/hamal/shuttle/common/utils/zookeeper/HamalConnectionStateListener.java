/*
 * Re-registers an ephemeral sequential znode after the Curator connection is lost. When
 * stateChanged sees LOST, it waits until the client reconnects. It then creates the node under
 * path with data, making parent nodes as needed, and retries on any failure except interruption.
 */
package com.lanvizo.hamal.shuttle.common.utils.zookeeper;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.state.ConnectionState;
import org.apache.curator.framework.state.ConnectionStateListener;
import org.apache.zookeeper.CreateMode;

public class HamalConnectionStateListener implements ConnectionStateListener {

    /**
     * Left null by the no-argument constructor; data then stays the empty default.
     */
    private String path;
    private String data = "";

    public HamalConnectionStateListener() {

    }

    public HamalConnectionStateListener(String path, String data) {
        this.path = path;
        this.data = data;
    }


    public HamalConnectionStateListener(String path) {
        this.path = path;
    }


    public void stateChanged(CuratorFramework client, ConnectionState newState) {
        if (newState == ConnectionState.LOST) {
            for (;;) {
                try {
                    // blockUntilConnectedOrTimedOut returns false on timeout, so this empty loop
                    // keeps waiting until the connection is back.
                    while (!client.getZookeeperClient().blockUntilConnectedOrTimedOut()) {
                    }
                    client.create()
                            .creatingParentsIfNeeded()
                            .withMode(CreateMode.EPHEMERAL_SEQUENTIAL)
                            .forPath(path, data.getBytes());
                    // One successful create ends the loop; any other exception reaches the generic
                    // catch and the for loop tries again.
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Interruption ends the retry loop without creating the node.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
