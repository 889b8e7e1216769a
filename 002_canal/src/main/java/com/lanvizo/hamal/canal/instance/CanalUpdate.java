/*
 * Applies the SQL records that CanalClient exports, on the database of one ConfigEntity, in strict
 * index order. run waits for the file named by the current update index, splits its five fields
 * and runs the check query. When that query shows the change is not yet present, it executes the
 * statement with up to five attempts, records it in InitConfig.listMap so CanalClient does not
 * export it back, and clears the table's memcached entries. Then it deletes the file and advances
 * the index. A failed statement or check ends the process.
 */
package com.lanvizo.hamal.canal.instance;

import com.lanvizo.hamal.canal.common.CanalUtility;
import com.lanvizo.hamal.canal.common.ConfigEntity;
import com.lanvizo.hamal.canal.common.FileIndexUtil;
import com.lanvizo.hamal.canal.common.InitConfig;
import com.lanvizo.hamal.canal.common.JdbcUtil;
import com.lanvizo.hamal.canal.common.MemcachedUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

public class CanalUpdate implements Runnable {

    private Logger logger = LoggerFactory.getLogger(CanalUpdate.class);

    /**
     * Created in run; execute and checkCanalUpdated depend on run having set it first.
     */
    private JdbcTemplate jdbcTemplate;

    private ConfigEntity config;

    public CanalUpdate(Vector<String> databaseNames, ConfigEntity config) {
        this.config = config;
    }

    public void run() {
        File canalFileDir = new File(config.getCanalMonitorDirectory());
        logger.info("canal.monitor.directory - " + canalFileDir.getAbsolutePath());
        // The monitor directory must exist at start; otherwise the process exits instead of
        // polling.
        if (!canalFileDir.exists()) {
            logger.error("canal monitor directory not found！系统退出！(canal.properties配置文件中canal.monitor.directory目录不存在)");
            System.exit(-1);
        }

        // 创建数据库链接
        jdbcTemplate = new JdbcUtil().getJdbcTemplate(
                config.getJdbcDriverClassName(), config.getJdbcUrl(),
                config.getJdbcUsername(), config.getJdbcPassword());
        logger.info("canal update is running...");
        MemcachedUtil memcachedUtil = new MemcachedUtil(jdbcTemplate,
                config.getMemcachedIp(), config.getMemcachedPort(),
                config.getMemcachedTableName(),
                config.getMemcachedTableNameKeyfield(),
                config.getMemcachedTableNameValuefield());

        while (true) {
            try {
                // 读取文件名
                String index = FileIndexUtil.readUpdateIndex(config.getUpdateFile());
                String fileName = config.getJdbcName() + CanalUtility.CANAL_FILENAME_PREFIX + index + CanalUtility.CANAL_FILENAME_SUFFIX;
                logger.info("等待读取文件" + fileName + "……");

                File file = new File(config.getCanalMonitorDirectory() + File.separator + fileName);
                // 判断文件是否可读可写
                while (!file.exists() || !file.canWrite() || !file.canRead() || !file.renameTo(file)) {
                    logger.debug("等待读取文件" + fileName + "……");
                    Thread.sleep(1000);
                }
                try {
                    logger.info("start reading file: " + file.getCanonicalFile());
                    while (true) {
                        // The file is reopened on each pass, so a record that was still incomplete
                        // is read again from the start.
                        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(file.getCanonicalPath())), "UTF-8"));
                        String data = br.readLine();
                        StringBuffer sb = new StringBuffer();
                        while (data != null) {
                            sb.append(data);
                            data = br.readLine();
                        }
                        br.close();
                        String canalString = sb.toString();
                        // String.split treats the separator as a regular expression and drops
                        // trailing empty fields, so an empty final statement also yields fewer
                        // than five parts.
                        String[] parts = canalString.split(CanalUtility.FIELD_SEPARATOR);
                        // Fewer than five fields is treated as a partial write; the file is reread
                        // every 100 ms until it is complete.
                        if (parts.length < 5) {
                            logger.error("文件" + fileName + "不完整，解析异常！");
                            logger.error("异常SQL:" + Arrays.toString(parts));
                            Thread.sleep(100);
                            continue;
                        }
                        String databaseName = parts[0];
                        String tableName = parts[1];
                        String eventType = parts[2];
                        String canalSql = parts[3];
                        String sql = parts[4];
                        // 检查数据库表中记录是否存在，若存在，则不重复插入
                        boolean canalUpdated = true;
                        try {
                            logger.info("canal check: [" + canalSql + "]");
                            canalUpdated = checkCanalUpdated(canalSql, eventType);

                            // 判断canal是否更新成功，若未更新，写入MySQL
                            if (!canalUpdated) {
                                int n = 0;
                                boolean isExecuted = false;
                                // Stops at the first success; after five failures, for example n
                                // reaching 5 with isExecuted still false, the process exits.
                                while (!isExecuted && n < 5) {
                                    isExecuted = execute(databaseName, sql);
                                    n++;
                                }
                                if (!isExecuted) {
                                    logger.error("SQL语句[" + sql + "]执行异常，请检查SQL语句与数据库中表结构约束是否符合！系统退出！");
                                    System.exit(-1);
                                } else {
                                    logger.info("SQL语句[" + sql + "]执行完成");
                                }
                                // Runs only when the statement was executed here, so cached
                                // entries for that table are cleared only after a real write.
                                memcachedUtil.deleteMemcached(tableName);
                            } else if ("DELETE".equals(eventType)) {
                                logger.info("SQL语句[" + canalSql + "]执行结果为0，" +
                                        "数据库" + databaseName + "中不存在该条记录，" +
                                        "删除语句[" + sql + "]不执行");
                            } else {
                                logger.info("SQL语句[" + canalSql + "]执行结果为1，" +
                                        "数据库" + databaseName + "中已存在该条记录，" +
                                        "插入或更新语句[" + sql + "]不执行");
                            }
                            // 删除文件
                            file.delete();
                            logger.info("刪除文件" + fileName);
                            // 读取完毕，计数器+1保存
                            FileIndexUtil.updateIndex(index, config.getUpdateFile());
                        } catch (Exception e) {
                            // Covers the check query, the executed statement, the memcached call
                            // and the index update; any failure in them ends the process, and the
                            // file and index stay as they are.
                            logger.error("database connection interrupt or sql error is found..........." + e);
                            logger.error("请检查数据库连接信息是否正确或SQL语句是否拼写正确！系统退出！");
                            System.exit(-1);
                        }
                        // 当前文件处理完毕，继续等待下一个文件
                        break;
                    }
                } catch (Exception e) {
                    // Read failures are logged and the outer loop retries the same index, since
                    // the index was not advanced.
                    logger.error("read file[" + fileName + "] exception..........." + e);
                }
            } catch (Exception e) {
                logger.error("线程休眠或唤醒异常：" + e);
            }
        }
    }

    /**
     * A failure whose message contains the MySQL text "Duplicate entry" counts as success, but
     * only a statement that ran without error is added to InitConfig.listMap.
     */
    private boolean execute(String databaseName, String sql) {
        logger.debug("execute SQL：" + sql);
        try {
            jdbcTemplate.execute(sql);
            // CanalClient removes this entry when canal delivers the same statement back, which
            // stops the change from being exported again.
            InitConfig.listMap.get(databaseName).add(sql);
            return true;
        } catch (Exception e) {
            logger.error("SQL语句执行异常：" + e);
            String exceptionMsg = e.getMessage();
            if (exceptionMsg.indexOf("Duplicate entry") > -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The meaning of a non-empty result depends on the event. For DELETE, one matching row means
     * the delete is still pending, so this returns false. For INSERT or UPDATE, one matching row
     * means the change is already present, so this returns true.
     */
    private boolean checkCanalUpdated(String canalSql, String eventType) {
        logger.debug("check SQL:" + canalSql);
        List<Map<String, Object>> list = jdbcTemplate.queryForList(canalSql);
        if ("DELETE".equals(eventType)) {
            if (list.size() > 0) {
                return false;
            } else {
                return true;
            }
        } else {
            if (list.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

}
