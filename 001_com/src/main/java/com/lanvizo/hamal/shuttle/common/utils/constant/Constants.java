/*
 * ZooKeeper root paths end in a slash, so a child name can be appended directly.
 */
package com.lanvizo.hamal.shuttle.common.utils.constant;

public class Constants {

	// 节点在Zookeeper中的根路径
	public static final String NODE_ROOT_PATH_IN_ZOOKEEPER = "/hamal/node/";
	// 管理端在Zookeeper中的根路径
	public static final String MANAGER_ROOT_PATH_IN_ZOOKEEPER = "/hamal/manager/";
	
	public static final String FABLE_SJJH3_ROOT = "FABLE_SJJH3_ROOT";

}
