/*
 * Stand-in host: a short launcher of the real canal server (canal.server and canal.instance.manager
 * 1.1.7 from Maven Central), run embedded, for the canal client of 002_canal. It reads the binlog of
 * the MariaDB that scripts/services.sh starts, from its current end, and serves one destination.
 */
package com.lanvizo.hamal.canal.server;

import com.alibaba.otter.canal.instance.manager.CanalInstanceWithManager;
import com.alibaba.otter.canal.instance.manager.model.Canal;
import com.alibaba.otter.canal.instance.manager.model.CanalParameter;
import com.alibaba.otter.canal.server.embedded.CanalServerWithEmbedded;
import com.alibaba.otter.canal.server.netty.CanalServerWithNetty;

import java.net.InetSocketAddress;
import java.util.Collections;

public class CanalServerLauncher {

    /**
     * Starts the server on ip:port serving destination, reading the MariaDB at dbHost:dbPort as
     * user/password.
     */
    public static CanalServerWithNetty start(String dbHost, int dbPort, String user, String password,
                                             String ip, int port, String destination) {
        CanalParameter parameter = new CanalParameter();
        parameter.setMetaMode(CanalParameter.MetaMode.MEMORY);
        parameter.setStorageMode(CanalParameter.StorageMode.MEMORY);
        parameter.setIndexMode(CanalParameter.IndexMode.MEMORY);
        parameter.setHaMode(CanalParameter.HAMode.HEARTBEAT);
        parameter.setSourcingType(CanalParameter.SourcingType.MYSQL);
        parameter.setDbAddresses(Collections.singletonList(new InetSocketAddress(dbHost, dbPort)));
        parameter.setDbUsername(user);
        parameter.setDbPassword(password);
        parameter.setSlaveId(1234L);
        parameter.setConnectionCharset("UTF-8");
        parameter.setConnectionCharsetNumber((byte) 33);
        parameter.setDetectingEnable(false);
        parameter.setTsdbEnable(false);
        parameter.setGtidEnable(false);

        Canal canal = new Canal();
        canal.setId(1L);
        canal.setName(destination);
        canal.setCanalParameter(parameter);

        CanalServerWithEmbedded embedded = CanalServerWithEmbedded.instance();
        embedded.setCanalInstanceGenerator(d -> new CanalInstanceWithManager(canal, ".*\\..*"));
        CanalServerWithNetty netty = CanalServerWithNetty.instance();
        netty.setEmbeddedServer(embedded);
        netty.setIp(ip);
        netty.setPort(port);
        netty.start();
        embedded.start(destination);
        return netty;
    }

    /**
     * The settings of scripts/services.sh and of 002_canal's canal.properties.
     */
    public static void main(String[] args) throws InterruptedException {
        start("127.0.0.1", 3307, "canal", "canal", "127.0.0.1", 11111, "example");
        System.out.println("canal server on 127.0.0.1:11111, destination example");
        Thread.currentThread().join();
    }
}
