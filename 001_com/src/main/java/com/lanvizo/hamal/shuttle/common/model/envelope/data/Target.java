package com.lanvizo.hamal.shuttle.common.model.envelope.data;

import java.io.Serializable;

/**
 * @描述 目的地
 * 
 */
public interface Target extends Serializable {
    
    /**
     * 灌装器工厂名称前缀
     */
    public String getFactoryPrefix();
}
