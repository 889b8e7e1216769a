package com.lanvizo.hamal.shuttle.common.data.media;

/**
 * 数据容器所属类型
 */
public enum DataCarrierBelongType {
    /** 关系型数据库 */
    SQLDB,
    /** 非关系型数据库 */
    NOSQLDB,
    /** 文件 */
    FILE,
}
