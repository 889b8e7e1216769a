/*
 * Removes the memcached entries tied to a database table. deleteMemcached looks up the table's
 * namespaces in a mapping table through JdbcTemplate. It then lists the server's keys with stats
 * items and stats cachedump over a plain socket and deletes, through the spymemcached client, each
 * key that contains a namespace followed by a colon. The constructor stores the mapping table and
 * column names and opens the client, and telnet sends one command and returns its reply up to END.
 */
package com.lanvizo.hamal.canal.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.spy.memcached.MemcachedClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class MemcachedUtil {

    private Logger logger = LoggerFactory.getLogger(MemcachedUtil.class);
    private JdbcTemplate jdbcTemplate = null;
    private MemcachedClient client = null;
    private String memcachedIp;
    private int memcachedPort;

    public MemcachedUtil(JdbcTemplate jdbcTemplate, String memcachedIp, String memcachedPort,
                         String memcachedTableName, String memcachedTableNameKeyfield, String memcachedTableNameValuefield) {
        this.jdbcTemplate = jdbcTemplate;
        this.memcachedIp = memcachedIp;
        // Integer.valueOf throws NumberFormatException if the port string is not numeric.
        this.memcachedPort = Integer.valueOf(memcachedPort);
        this.memcachedTableName = memcachedTableName;
        this.memcachedTableNameKeyfield = memcachedTableNameKeyfield;
        this.memcachedTableNameValuefield = memcachedTableNameValuefield;
        try {
            // If connecting fails, the error is only logged and client stays null.
            client = new MemcachedClient(new InetSocketAddress[]{new InetSocketAddress(memcachedIp, this.memcachedPort)});
        } catch (IOException e) {
            logger.error("缓存连接异常：" + e);
        }
    }

    /**
     * 删除指点表对应的缓存
     */
    public void deleteMemcached(String tableName) {
        logger.debug("删除指定表对应的缓存，tableName=" + tableName);
        List<String> nameSpaces = findCachedNamespace(tableName);
        // With no namespaces the server is not queried for keys at all.
        if (nameSpaces.size() < 1) {
            return;
        }
        // Keys are fetched once and then checked against every namespace.
        String[] keys = getAllKeys(memcachedIp, memcachedPort);
        for (String namespace : nameSpaces) {
            for (String key : keys) {
                if (matchRule(namespace, key)) {
                    logger.info("删除的缓存key为：" + key);
                    client.delete(key);
                }
            }
        }
    }

    /**
     * 匹配删除规则
     */
    public boolean matchRule(String nameSpaces, String key) {
        // Namespace ns matches any key containing ns followed by a colon anywhere, so user matches
        // user:42 and also app_user:1, but not username.
        nameSpaces = nameSpaces + ":";
        if (key.contains(nameSpaces)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * socket与缓存服进行通讯，通过"stats items"和"stats cachedump"命令查询全部缓存key
     */
    public String[] getAllKeys(String host, int port) {
        Socket socket = null;
        PrintWriter pw = null;
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();
        try {
            socket = new Socket(host, port);
            pw = new PrintWriter(socket.getOutputStream());
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            pw.println("stats items");
            pw.flush();
            String l;
            // The reply to stats items ends with an END line; the lines before it look like STAT
            // items:<slab>:<field> <value>.
            while (!(l = reader.readLine()).equals("END")) {
                buffer.append(l).append("\n");
            }
            String rr = buffer.toString();
            Set<String> ids = new HashSet<>();
            if (rr.length() > 0) {
                buffer = new StringBuffer();
                rr.replace("STAT items", "");
                for (String s : rr.split("\n")) {
                    // The second colon-separated part is the slab id, and the set collapses the
                    // many field lines per slab into one id.
                    ids.add(s.split(":")[1]);
                }
                if (ids.size() > 0) {
                    buffer = new StringBuffer();
                    for (String i : ids) {
                        // stats cachedump with a limit of 0 asks for all keys in the slab, and the
                        // second word of each reply line is the key.
                        pw.println("stats cachedump " + i + " 0");
                        pw.flush();
                        while (!(l = reader.readLine()).equals("END")) {
                            buffer.append(l.split(" ")[1]).append("\n");
                        }
                    }
                }
            }
        } catch (UnknownHostException e) {
            logger.error("socket连接异常：" + e.getMessage());
        } catch (IOException e) {
            logger.error("流读取异常：" + e.getMessage());
        } finally {
            try {
                if (pw != null) {
                    pw.close();
                }
                if (reader != null) {
                    reader.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                logger.error("流关闭异常：" + e.getMessage());
            }
        }
        // If nothing was read, splitting the empty buffer gives an array holding one empty string,
        // which matchRule never matches.
        return buffer.toString().split("\n");
    }

    /**
     * 查询表关联的命名空间
     */
    public List<String> findCachedNamespace(String tableName) {
        List<String> namespaceList = new ArrayList<>();
        if (null == jdbcTemplate) {
            return namespaceList;
        }
        // The table and column names are joined into the SQL text, and only the table name is
        // bound as a parameter.
        String sql = "select * from " + memcachedTableName + " where " + memcachedTableNameKeyfield + "=?";
        logger.debug("查询缓存命名空间，sql=" + sql);
        List<Map<String, Object>> list = jdbcTemplate.queryForList(sql, tableName);
        for (Map<String, Object> result : list) {
            // Each matching row contributes its value column as one namespace.
            namespaceList.add((String) result.get(memcachedTableNameValuefield));
        }
        return namespaceList;
    }

    /**
     * socket尝试连接缓存服务，主要用于执行telnet的相关命令
     *
     * @param command 命令
     * @return 结果
     */
    public String telnet(String host, int port, String command) {
        StringBuffer r = new StringBuffer();
        // connect to the server
        try (Socket socket = new Socket(host, port)) {
            // get the output stream
            PrintWriter os = new PrintWriter(socket.getOutputStream());
            // get the input stream
            BufferedReader is = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            os.println(command);
            os.flush();
            String l;
            // Reads until a line equal to END, so this suits commands whose replies end that way.
            while (!(l = is.readLine()).equals("END")) {
                r.append(l).append("\n");
            }
            // close all the connections
            os.close();
            is.close();

        } catch (Exception e) {
            // On any failure the error is printed and whatever reply was read so far is returned.
            System.out.println("Error" + e);
        }
        return r.toString();
    }

    public static void main(String[] args) {
    }

    /**
     * Name of the mapping table and of its key and value columns, all set by the constructor and
     * used by findCachedNamespace.
     */
    private String memcachedTableName;
    private String memcachedTableNameKeyfield;
    private String memcachedTableNameValuefield;
}
