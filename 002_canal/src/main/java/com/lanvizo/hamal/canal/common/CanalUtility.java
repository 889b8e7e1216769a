/*
 * Turns one Canal row change, given as before and after column lists, a table name and an event
 * type, into SQL text. constructSql rebuilds the change as an insert, delete or update statement.
 * constructCanalSql instead builds a select that matches the row on every column of one image.
 * Both render non-null values through getColumnValue and write null columns as NULL, = null or is
 * null. The Canal connection settings are read once from HamalPropertyConfigurer when the class
 * loads, and the static list is scratch space for the delete and update branches of constructSql.
 */
package com.lanvizo.hamal.canal.common;

import com.alibaba.otter.canal.protocol.CanalEntry.Column;
import com.alibaba.otter.canal.protocol.CanalEntry.EventType;

import java.io.UnsupportedEncodingException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 此类用于解析从Canal服务器获取的数据结构，并转换为数据库识别的结构化语句（DML）
 */
public class CanalUtility {

    public static final String CANAL_FILENAME_PREFIX = "_canal";
    public static final String CANAL_FILENAME_SUFFIX = ".log";

    public static final String INET_SOCKET_ADDRESS;
    public static final int INET_SOCKET_PORT;
    public static final String CANAL_DESTINATION;
    public static final String CANAL_USERNAME;
    public static final String CANAL_PASSWORD;

    static {
        // Runs once at class load, and each value is trimmed so whitespace around it in the
        // configuration is dropped.
        INET_SOCKET_ADDRESS = HamalPropertyConfigurer.getHamalProperty("inet.socket.address").trim();
        // parseInt throws NumberFormatException on a non-numeric port, and because this runs in a
        // static initializer, class initialization then fails.
        INET_SOCKET_PORT = Integer.parseInt(HamalPropertyConfigurer.getHamalProperty("inet.socket.port").trim());
        CANAL_DESTINATION = HamalPropertyConfigurer.getHamalProperty("canal.destination").trim();
        CANAL_USERNAME = HamalPropertyConfigurer.getHamalProperty("canal.username").trim();
        CANAL_PASSWORD = HamalPropertyConfigurer.getHamalProperty("canal.password").trim();
    }

    public static final String FIELD_SEPARATOR = "----";
    /**
     * Scratch list of WHERE columns for constructSql; being static, it is one list shared by every
     * caller, so it is cleared before each fill.
     */
    private static List<Column> list = new ArrayList<>();
    private static Logger logger = LoggerFactory.getLogger(CanalUtility.class);


    /**
     * 解析canal传来的二进制数据（binlog）
     */
    public static String constructSql(List<Column> beforeColumns,
                                      List<Column> afterColumns, String tableName, EventType eventType) {
        // The event type picks the shape of the statement: INSERT, DELETE, or any other type,
        // which is built as an update.
        StringBuffer sb = new StringBuffer();
        // 如果是插入
        if (eventType == EventType.INSERT) {
            // For columns id=1 and name=null this builds insert into t(id, name) values('1',
            // NULL), since getColumnValue quotes every value.
            sb.append("insert into " + tableName + "(");
            for (int i = 0; i < afterColumns.size(); i++) {
                // The last column closes the list with a parenthesis instead of the comma
                // separator.
                if (i != afterColumns.size() - 1) {

                    sb.append(afterColumns.get(i).getName() + ", ");
                } else {
                    sb.append(afterColumns.get(i).getName() + ")");
                }
            }
            sb.append(" values(");
            for (int i = 0; i < afterColumns.size(); i++) {
                if (i != afterColumns.size() - 1) {
                    // Columns flagged null become the keyword NULL and never reach getColumnValue.
                    if (afterColumns.get(i).getIsNull()) {
                        sb.append("NULL, ");
                    } else {
                        sb.append(getColumnValue(afterColumns.get(i)) + ", ");
                    }
                } else {
                    if (afterColumns.get(i).getIsNull()) {
                        sb.append("NULL)");
                    } else {
                        sb.append(getColumnValue(afterColumns.get(i)) + ")");
                    }
                }
            }
            // 如果是删除
        } else if (eventType == EventType.DELETE) {
            sb.append("delete from " + tableName + " where ");
            // Cleared first so columns from an earlier call do not end up in this WHERE clause.
            list.clear();
            for (Column column : beforeColumns) {
                // Only key columns from the before image are kept to identify the row being
                // deleted.
                if (!column.getIsKey()) {
                    continue;
                }
                list.add(column);
            }
            // 如果一行数据的字段都没有设置为主键，则将所有字段都作为删除sql where的后面的条件
            if (list.size() == 0) {
                for (Column column : beforeColumns) {
                    list.add(column);
                }
            }
            // Conditions are joined with and, and a null value uses is null because = NULL never
            // matches in SQL.
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    if (list.get(i).getIsNull()) {
                        sb.append(list.get(i).getName() + " is null and ");
                    } else {
                        sb.append(list.get(i).getName() + "=" + getColumnValue(list.get(i)) + " and ");
                    }
                } else {
                    if (list.get(i).getIsNull()) {
                        sb.append(list.get(i).getName() + " is null");
                    } else {
                        sb.append(list.get(i).getName() + "=" + getColumnValue(list.get(i)));
                    }
                }
            }
            // 如果是更新
        } else {
            // Every after column is written into SET, for example update t set id='1', name = null
            // WHERE id='1'.
            sb.append("update " + tableName + " set ");
            for (int i = 0; i < afterColumns.size(); i++) {
                if (i != afterColumns.size() - 1) {
                    if (afterColumns.get(i).getIsNull()) {
                        sb.append(afterColumns.get(i).getName() + " = null, ");
                    } else {
                        sb.append(afterColumns.get(i).getName() + "=" + getColumnValue(afterColumns.get(i)) + ", ");
                    }
                } else {
                    if (afterColumns.get(i).getIsNull()) {
                        // The last SET item appends the WHERE keyword directly, so the conditions
                        // follow.
                        sb.append(afterColumns.get(i).getName() + " = null WHERE ");
                    } else {
                        sb.append(afterColumns.get(i).getName() + "=" + getColumnValue(afterColumns.get(i)) + " WHERE ");
                    }
                }
            }
            // The WHERE clause uses key columns from the before image, so a row whose key changed
            // is still found by its old key.
            list.clear();
            for (Column column : beforeColumns) {
                if (!column.getIsKey()) {
                    continue;
                }
                list.add(column);
            }
            // 如果一行数据的字段都没有设置为主键，则将所有字段都作为更新sql where的后面的条件
            if (list.size() == 0) {
                for (Column column : beforeColumns) {
                    list.add(column);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    if (list.get(i).getIsNull()) {
                        sb.append(list.get(i).getName() + " is null and ");
                    } else {
                        sb.append(list.get(i).getName() + "=" + getColumnValue(list.get(i)) + " and ");
                    }
                } else {
                    if (list.get(i).getIsNull()) {
                        sb.append(list.get(i).getName() + " is null");
                    } else {
                        sb.append(list.get(i).getName() + "=" + getColumnValue(list.get(i)));
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 解析Canal传的二进制数据（binlog），将相应的CRT语句，转成查询语句
     */
    public static String constructCanalSql(List<Column> beforeColumns, List<Column> afterColumns, String tableName,
                                           EventType eventType) {
        // Each branch builds a select that requires every column of one image to match, with no
        // key filtering.
        StringBuffer sb = new StringBuffer();
        // 如果是插入
        if (eventType == EventType.INSERT) {
            // Inserts match on the after image, which is the row as it now stands.
            sb.append("select * from " + tableName + " where ");
            for (int i = 0; i < afterColumns.size(); i++) {
                if (i != afterColumns.size() - 1) {
                    if (afterColumns.get(i).getIsNull()) {
                        sb.append(afterColumns.get(i).getName() + " is null and ");
                    } else {
                        sb.append(afterColumns.get(i).getName() + "=" + getColumnValue(afterColumns.get(i)) + " and ");
                    }
                } else {
                    if (afterColumns.get(i).getIsNull()) {
                        sb.append(afterColumns.get(i).getName() + " is null");
                    } else {
                        sb.append(afterColumns.get(i).getName() + "=" + getColumnValue(afterColumns.get(i)));
                    }
                }
            }
            // 如果是删除
        } else if (eventType == EventType.DELETE) {
            // Deletes match on the before image, which is the row as it stood before removal.
            sb.append("select * from " + tableName + " where ");
            for (int i = 0; i < beforeColumns.size(); i++) {
                if (i != beforeColumns.size() - 1) {
                    if (beforeColumns.get(i).getIsNull()) {
                        sb.append(beforeColumns.get(i).getName() + " is null and ");
                    } else {
                        sb.append(beforeColumns.get(i).getName() + "=" + getColumnValue(beforeColumns.get(i)) + " and ");
                    }
                } else {
                    if (beforeColumns.get(i).getIsNull()) {
                        sb.append(beforeColumns.get(i).getName() + " is null");
                    } else {
                        sb.append(beforeColumns.get(i).getName() + "=" + getColumnValue(beforeColumns.get(i)));
                    }
                }
            }
            // 如果是更新
        } else {
            // Updates match on the after image, so the select finds the row with its new values.
            sb.append("select * from " + tableName + " where ");
            for (int i = 0; i < afterColumns.size(); i++) {
                if (i != afterColumns.size() - 1) {
                    if (afterColumns.get(i).getIsNull()) {
                        sb.append(afterColumns.get(i).getName() + " is null and ");
                    } else {
                        sb.append(afterColumns.get(i).getName() + "=" + getColumnValue(afterColumns.get(i)) + " and ");
                    }
                } else {
                    if (afterColumns.get(i).getIsNull()) {
                        sb.append(afterColumns.get(i).getName() + " is null");
                    } else {
                        sb.append(afterColumns.get(i).getName() + "=" + getColumnValue(afterColumns.get(i)));
                    }
                }
            }
        }
        return sb.toString();
    }



    /**
     * 封装处理canal传来的column
     */
    private static String getColumnValue(Column column) {
        // A null column gives null, and string concatenation in the callers then renders it as the
        // text null.
        if (column == null) {
            return null;
        }
        String value = null;
        // 二进制类型，则将其转字节数组，然后转16进制存入
        if (Types.BLOB == column.getSqlType()) {
            try {
                byte[] byteArray = column.getValue().getBytes("ISO-8859-1");
                String str = HexUtil.encodeHexStr(byteArray);
                value = "X'" + str + "'";
            } catch (UnsupportedEncodingException e) {
                logger.error("字符串转字节数组异常：" + e.getMessage());
            }
            // 字符类型，按UTF-8编码解码字符串
        } else if (Types.VARCHAR == column.getSqlType() || Types.CHAR == column.getSqlType()) {
            try {
                // Encoding to UTF-8 and decoding again gives back the same text for well-formed
                // strings.
                String str = new String(column.getValue().getBytes("UTF-8"), "UTF-8");
                // Backslashes are escaped first so the ones added for quotes and line breaks are
                // not doubled again; for example it's becomes 'it\'s'.
                value = "'" + str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
            } catch (UnsupportedEncodingException e) {
                logger.error("字符串转字节数组异常：" + e.getMessage());
            }
            // 其他类型。直接存
        } else {
            //-6 tinyint
            //4 INT
            //8 double
            value = "'" + column.getValue().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
        }
        return value;
    }
}
