/*
 * Class with no fields or methods.
 */
package com.lanvizo.hamal.shuttle.common.utils.zookeeper;

public class ZookeeperClient {
}
