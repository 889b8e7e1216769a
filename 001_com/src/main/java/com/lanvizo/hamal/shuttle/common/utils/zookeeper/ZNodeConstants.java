/*
 * Fixed ZooKeeper paths for manager and node registration: init paths, active containers with an
 * inode child prefix under each, and a master manager path.
 */
package com.lanvizo.hamal.shuttle.common.utils.zookeeper;

public class ZNodeConstants {

    public static final String MANAGER_ID = "/fable/hamal/manager/init";
    public static final String MANAGER = "/fable/hamal/manager/active/inode";
    public static final String MANAGER_CONTAINER = "/fable/hamal/manager/active";
    public static final String NODE_ID = "/fable/hamal/node/init";
    public static final String NODE = "/fable/hamal/node/active/inode";
    public static final String NODE_CONTAINER = "/fable/hamal/node/active";
    public static final String MASTER_MANAGER = "/fable/hamal/manager/master";
}
