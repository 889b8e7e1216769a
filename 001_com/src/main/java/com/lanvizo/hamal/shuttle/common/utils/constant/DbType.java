/*
 * Pairs each source kind with a one-letter code and a full name. Letters are not always initials:
 * SQL Server is s, DB2 is i, the SMB file is b, and the two Dameng versions are d and e.
 */
package com.lanvizo.hamal.shuttle.common.utils.constant;

public class DbType {
    public static final String MYSQL = "m";
    public static final String MSSQL = "s";
    public static final String ORACLE = "o";
    public static final String DAMENG6 = "d";
    public static final String DAMENG7 = "e";
    public static final String POSTGRESQL = "p";
    public static final String DB2 = "i";
    public static final String FTP_FILE = "f";
    public static final String SMB_FILE = "b";



    /**
     * Full names for the same kinds, in the same order as the short codes; nothing here maps one
     * to the other.
     */
    public static final String MYSQL_FULL = "mysql";
    public static final String MSSQL_FULL = "sqlserver";
    public static final String ORACLE_FULL = "oracle";
    public static final String DAMENG6_FULL = "dameng_6";
    public static final String DAMENG7_FULL = "dameng_7";
    public static final String POSTGRESQL_FULL = "postgresql";
    public static final String DB2_FULL = "db2";
    public static final String FTP_FILE_FULL = "ftp_file";
    public static final String SMB_FILE_FULL = "smb_file";
}
