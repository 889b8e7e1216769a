/*
 * Serializable bean joining one Target with the EtlMacrocosm rules used for it. Both fields start
 * null, and no check ties the rules to the target.
 */
package com.lanvizo.hamal.shuttle.common.model.envelope.data;

import com.lanvizo.hamal.shuttle.common.model.envelope.et.EtlMacrocosm;

import java.io.Serializable;

/**
 * @描述 一对数据传输配置，用于描述：表，文件之间的一对数据同步
 * 
 */
public class Pair implements Serializable {

    private static final long serialVersionUID = 975835073746907566L;
    /** 目的地 */
    private Target target;
    /** 转换规则 */
    private EtlMacrocosm etl;

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public EtlMacrocosm getEtl() {
        return etl;
    }

    public void setEtl(EtlMacrocosm etl) {
        this.etl = etl;
    }
}
