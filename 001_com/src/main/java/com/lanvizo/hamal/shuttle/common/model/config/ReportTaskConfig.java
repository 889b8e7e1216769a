/*
 * Serializable bean of four nullable fields: an id, a cron expression, a sending expression and a
 * one-character status. Nothing here parses or checks either expression. The status is a boxed
 * Character, so it stays null until set.
 */
package com.lanvizo.hamal.shuttle.common.model.config;

import java.io.Serializable;

/**
 * 报表配置信息
 * 
 * 
 */
public class ReportTaskConfig implements Serializable {

    private static final long serialVersionUID = 2192159293394828128L;
    /** 主键ID */
    private Long id;
    /** cron调度表达式 */
    private String crontabExpression;
    /** 发送表达式 */
    private String sentExpression;
    /** 状态 */
    private Character status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCrontabExpression() {
        return crontabExpression;
    }

    public void setCrontabExpression(String crontabExpression) {
        this.crontabExpression = crontabExpression;
    }

    public String getSentExpression() {
        return sentExpression;
    }

    public void setSentExpression(String sentExpression) {
        this.sentExpression = sentExpression;
    }

    public Character getStatus() {
        return status;
    }

    public void setStatus(Character status) {
        this.status = status;
    }
}
