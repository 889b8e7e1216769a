package com.lanvizo.hamal.shuttle.common.model.config.metadata;

/**
 * Oracle数据库表
 * 
 */
public class OracleDb extends Db {

}
