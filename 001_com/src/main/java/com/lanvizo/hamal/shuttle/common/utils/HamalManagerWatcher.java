/*
 * Keeps a process-wide manager RMI URL in step with the ZooKeeper node
 * ZNodeConstants.MASTER_MANAGER. setClient must come before watch, which builds a NodeCache on
 * that client, starts it, then adds a listener. On each change the listener parses the node's
 * bytes as JSON into a Manager and stores RmiUtil.getRmiUrl of it for getManagerRmiUrl.
 */
package com.lanvizo.hamal.shuttle.common.utils;

import com.alibaba.fastjson.JSON;
import com.lanvizo.hamal.shuttle.common.runtime.Manager;
import com.lanvizo.hamal.shuttle.common.utils.rmi.RmiUtil;
import com.lanvizo.hamal.shuttle.common.utils.zookeeper.ZNodeConstants;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.NodeCache;
import org.apache.curator.framework.recipes.cache.NodeCacheListener;

public class HamalManagerWatcher {

    /**
     * Static and volatile, so a URL written on the listener's thread is visible to every caller;
     * null until the listener first stores one.
     */
    private static volatile String url;

    public static String getManagerRmiUrl () {
        return url;
    }

    private CuratorFramework client;

    private NodeCache cache;

    public void watch() {
        cache = new NodeCache(client, ZNodeConstants.MASTER_MANAGER,false);
        try {
            cache.start();
            cache.getListenable().addListener(new NodeCacheListener() {
                @Override
                public void nodeChanged() throws Exception {
                    byte[] b = client.getData().forPath(ZNodeConstants.MASTER_MANAGER);
                    System.out.println(null == b ? null : new String(b));
                    // Null or empty data leaves the previous URL in place.
                    if (null != b && b.length > 0){
                        Manager manager = JSON.parseObject(new String(b),Manager.class);
                        System.out.println("manager:" + manager);
                        url = RmiUtil.getRmiUrl(manager);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CuratorFramework getClient() {
        return client;
    }

    public void setClient(CuratorFramework client) {
        this.client = client;
    }
}
