/*
 * Reads one database's settings on demand from the loaded canal.properties. Each getter passes its
 * key to get, which adds the database-name prefix, looks the value up and trims it. Nothing is
 * cached, and a missing key gives null.
 */
package com.lanvizo.hamal.canal.common;

/**
 * 一个同步数据库的配置，取自canal.properties中以数据库名为前缀的各项
 */
public class ConfigEntity {

    private final String prefix;

    public ConfigEntity(String databaseName) {
        // With database "db1", getJdbcUrl looks up "db1.jdbc.url".
        this.prefix = databaseName + ".";
    }

    private String get(String key) {
        String value = HamalPropertyConfigurer.getHamalProperty(prefix + key);
        // Surrounding spaces are trimmed from the value, and null stays null rather than becoming
        // empty.
        return value == null ? null : value.trim();
    }

    public String getCanalSqlDirectory() {
        return get("canal.sql.directory");
    }

    public String getClientFile() {
        return get("client.file");
    }

    public String getCanalMonitorDirectory() {
        return get("canal.monitor.directory");
    }

    public String getUpdateFile() {
        return get("update.file");
    }

    public String getJdbcName() {
        return get("jdbc.name");
    }

    public String getJdbcDriverClassName() {
        return get("jdbc.driverClassName");
    }

    public String getJdbcUrl() {
        return get("jdbc.url");
    }

    public String getJdbcUsername() {
        return get("jdbc.username");
    }

    public String getJdbcPassword() {
        return get("jdbc.password");
    }

    public String getMemcachedIp() {
        return get("memcached.ip");
    }

    public String getMemcachedPort() {
        // Returned as text; a caller that needs a number must parse it.
        return get("memcached.port");
    }

    public String getMemcachedTableName() {
        return get("memcached.tableName");
    }

    public String getMemcachedTableNameKeyfield() {
        return get("memcached.tableName.keyfield");
    }

    public String getMemcachedTableNameValuefield() {
        return get("memcached.tableName.valuefield");
    }
}
