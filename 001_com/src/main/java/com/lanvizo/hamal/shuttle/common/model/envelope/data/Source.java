package com.lanvizo.hamal.shuttle.common.model.envelope.data;

import java.io.Serializable;

/**
 * @描述 数据传输源端信息
 * 
 */
public interface Source extends Serializable {
    
    /**
     * 抽取器工厂名称前缀
     */
    public String getFactoryPrefix();
}
