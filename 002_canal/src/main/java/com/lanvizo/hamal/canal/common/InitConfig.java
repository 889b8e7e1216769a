/*
 * Builds both maps once, at class load, from the comma-separated canal.databases, so configMap and
 * listMap always have the same keys.
 */
package com.lanvizo.hamal.canal.common;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * canal.databases中的各数据库：configMap为其配置，listMap为更新线程已执行的语句（canal客户端据此不再导出）
 */
public class InitConfig {

    public static final Map<String, ConfigEntity> configMap = new ConcurrentHashMap<>();

    public static final Map<String, List<String>> listMap = new ConcurrentHashMap<>();

    static {
        // The split ignores spaces around commas, so " db1 , db2 " gives db1 and db2; a repeated
        // name keeps one entry with a fresh list.
        for (String databaseName : HamalPropertyConfigurer.getHamalProperty("canal.databases").trim().split("\\s*,\\s*")) {
            configMap.put(databaseName, new ConfigEntity(databaseName));
            // Vector locks each call, so one thread can add to the list while another reads it.
            listMap.put(databaseName, new Vector<>());
        }
    }
}
