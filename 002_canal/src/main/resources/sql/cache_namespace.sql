-- 目标库中表名到缓存命名空间的表（canal.properties的memcached.tableName及其keyfield、valuefield）
CREATE TABLE IF NOT EXISTS CACHE_NAMESPACE (
    TABLE_NAME VARCHAR(64) NOT NULL,
    NAMESPACE VARCHAR(64) NOT NULL
);
