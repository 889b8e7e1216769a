/*
 * Turns MySQL row changes from a canal server into SQL export files, one file per changed row. run
 * connects with retries and then loops: it fetches up to 1000 entries without acking, passes them
 * to printEntry, and acks the batch, or rolls it back if printEntry throws. printEntry builds two
 * statements for each row: a check query and the change itself. exportSql2File joins them with the
 * schema, table and event type into a five-field record and writes it to a numbered file. Rows
 * whose statement CanalUpdate recorded in InitConfig.listMap are consumed from that list instead
 * of being exported.
 */
package com.lanvizo.hamal.canal.instance;

import com.alibaba.otter.canal.client.CanalConnector;
import com.alibaba.otter.canal.client.CanalConnectors;
import com.alibaba.otter.canal.protocol.CanalEntry;
import com.alibaba.otter.canal.protocol.Message;
import com.lanvizo.hamal.canal.common.CanalUtility;
import com.lanvizo.hamal.canal.common.ConfigEntity;
import com.lanvizo.hamal.canal.common.FileIndexUtil;
import com.lanvizo.hamal.canal.common.InitConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CanalClient implements Runnable {

    private final static Logger LOGGER = LoggerFactory.getLogger(CanalClient.class);

    public CanalClient(Vector<String> databaseNames) {

    }

    public void run() {
        // 创建链接
        CanalConnector connector = CanalConnectors.newSingleConnector(new InetSocketAddress(CanalUtility.INET_SOCKET_ADDRESS,
                CanalUtility.INET_SOCKET_PORT), CanalUtility.CANAL_DESTINATION, CanalUtility.CANAL_USERNAME, CanalUtility.CANAL_PASSWORD);
        int batchSize = 1000;
        try {
            // Start of the connection window; the ten-minute limit below is measured from here,
            // not from the latest attempt.
            long now = System.currentTimeMillis();
            while (true) {
                try {
                    connector.connect();
                    // The regex schema-dot-table pattern matches every table in every schema, so
                    // filtering by database happens later, in exportSql2File.
                    connector.subscribe(".*\\..*");
                    // Rolls back to the last acked position, so batches fetched but never acked
                    // before a restart are delivered again.
                    connector.rollback();
                    LOGGER.info("连接canal服务端成功...");
                    break;
                } catch (Exception e) {
                    LOGGER.error("连接canal服务端失败...10s后尝试下一次连接...");
                    Thread.sleep(10000);
                    // Checked after each 10 s sleep, so the process exits on the first failure
                    // once more than 600000 ms (10 × 60 × 1000) have passed.
                    if ((System.currentTimeMillis() - now) > 1000 * 60 * 10) {
                        LOGGER.error("10min中内连接canal服务端失败...程序退出...请启动canal服务端后重启客户端...");
                        System.exit(-1);
                    }
                }
            }

            LOGGER.info("canal client is running...");
            while (true) {
                // 获取指定数量的数据
                Message message = connector.getWithoutAck(batchSize);

                long batchId = message.getId();
                int size = message.getEntries().size();
                // An id of -1 or an empty entry list means nothing new, yet an empty batch still
                // reaches the ack below.
                if (batchId == -1 || size == 0) {
                    LOGGER.debug("canal client is running...");
                    Thread.sleep(1000);
                } else {
                    try {
                        printEntry(message.getEntries());
                    } catch (Exception e) {
                        LOGGER.error("PrintEntry Exception" + e);
                        // Skipping the ack and rolling back makes canal redeliver the whole batch;
                        // rows already exported from it before the failure are exported again.
                        connector.rollback(batchId); // 回滚，1s后重新获取这批数据
                        Thread.sleep(1000);
                        continue;
                    }
                }

                // Reached only for empty batches or after printEntry finished without throwing.
                connector.ack(batchId); // 提交确认
            }
        } catch (Exception e) {
            // Any exception outside the per-batch handler, including an interrupted sleep, ends
            // the loop; the connector is then released in finally.
            LOGGER.error("线程休眠或唤醒异常：" + e);
        } finally {
            connector.disconnect();
        }
    }

    /**
     * 将canal server解析binlog获得的行变更导出为SQL文件
     */
    private void printEntry(List<CanalEntry.Entry> entrys) {
        for (CanalEntry.Entry entry : entrys) {
            // Transaction boundary markers carry no row data and would not parse as RowChange.
            if (entry.getEntryType() == CanalEntry.EntryType.TRANSACTIONBEGIN || entry.getEntryType() == CanalEntry.EntryType.TRANSACTIONEND) {
                continue;
            }

            CanalEntry.RowChange rowChange = null;
            try {
                rowChange = CanalEntry.RowChange.parseFrom(entry.getStoreValue());
            } catch (Exception e) {
                // Rethrown unchecked so run's handler rolls back the entire batch.
                throw new RuntimeException("ERROR ## parser of eromanga-event has an error , data:" + entry.toString(), e);
            }

            // One RowChange can hold several rows, for example a multi-row UPDATE; each row is
            // exported as its own record.
            for (CanalEntry.RowData rowData : rowChange.getRowDatasList()) {
                String sql = CanalUtility.constructSql(rowData.getBeforeColumnsList(), rowData.getAfterColumnsList(),
                        entry.getHeader().getTableName(), rowChange.getEventType());
                String canalSql = CanalUtility.constructCanalSql(rowData.getBeforeColumnsList(), rowData.getAfterColumnsList(),
                        entry.getHeader().getTableName(), rowChange.getEventType());

                //多数据库更新
                exportSql2File(canalSql, sql, rowChange.getEventType(),
                        entry.getHeader().getTableName(),
                        entry.getHeader().getSchemaName());
            }
        }
    }

    /**
     * Only schemas with an entry in InitConfig.configMap are exported; changes to other schemas
     * are dropped without logging. A configured schema must also have a list in
     * InitConfig.listMap, because it is dereferenced unchecked.
     */
    private void exportSql2File(String canalSql, String sql, CanalEntry.EventType eventType, String tableName, String databaseName) {
        FileOutputStream fos = null;

        // 判断当前操作的数据库是否允许同步
        ConfigEntity config = null;
        if (null != (config = InitConfig.configMap.get(databaseName))) {
            // Field order is schema, table, event type, check query, statement; CanalUpdate splits
            // on the same separator and reads these five positions.
            StringBuffer sb = new StringBuffer();
            sb.append(databaseName);
            sb.append(CanalUtility.FIELD_SEPARATOR);
            sb.append(tableName);
            sb.append(CanalUtility.FIELD_SEPARATOR);
            sb.append(eventType);
            sb.append(CanalUtility.FIELD_SEPARATOR);
            sb.append(canalSql);
            sb.append(CanalUtility.FIELD_SEPARATOR);
            sb.append(sql);

            // 判断当前SQL语句是否为更新canal写入
            if (InitConfig.listMap.get(databaseName).contains(sql)) {
                InitConfig.listMap.get(databaseName).remove(sql);
            } else {
                // Path is the export directory, then the schema name, prefix, the index stored in
                // the client file, and the suffix; the index is only read here.
                File file = new File(config.getCanalSqlDirectory().replace("/", File.separator) + File.separator + databaseName + CanalUtility.CANAL_FILENAME_PREFIX + FileIndexUtil.readClientIndex(config.getClientFile()) + CanalUtility.CANAL_FILENAME_SUFFIX);
                try {
                    if (file.exists()) {
                        file.delete();
                    } else {
                        file.getParentFile().mkdirs();
                        // Only a newly created file is made unreadable during the write;
                        // CanalUpdate waits until a file is readable before taking it.
                        file.createNewFile();
                        // 写入完成前文件不可读
                        file.setReadable(false);
                    }
                    // FileOutputStream creates the file again when the branch above deleted it,
                    // and truncates it otherwise.
                    fos = new FileOutputStream(file);
                    LOGGER.info("export [" + sb.toString() + "] to " + file.getCanonicalPath());
                    fos.write(sb.toString().getBytes("UTF-8"));
                    fos.flush();

                    // Readability is restored only after the bytes are flushed; on an exception it
                    // stays unreadable.
                    file.setReadable(true);
                    LOGGER.info("SQL语句 [" + sb.toString() + "] " + "成功写至 " + file.getCanonicalPath());
                } catch (FileNotFoundException e) {
                    LOGGER.error(file.getName() + "不存在：" + e);
                } catch (UnsupportedEncodingException e) {
                    LOGGER.error("字符串转字节数组异常：" + e);
                } catch (IOException e) {
                    LOGGER.error("字节写入文件" + file.getName() + "异常：" + e);
                } finally {
                    if (null != fos) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LOGGER.error("流关闭异常：" + e);
                        }
                    }
                }
            }
        }
    }
}
