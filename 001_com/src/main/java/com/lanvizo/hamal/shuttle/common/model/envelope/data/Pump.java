/*
 * Serializable settings for one transfer: identifiers, a single Source, and a list of Pair
 * entries, each a target with its own rules. One source can therefore feed several targets. The
 * file-handling options, the delete flag and the separator are raw strings and are not checked
 * here. The identifier, source and pair fields are protected, so subclasses can reach them
 * directly, not only through the accessors.
 */
package com.lanvizo.hamal.shuttle.common.model.envelope.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 数据传输配置信息
 * 
 */
public class Pump implements Serializable {

    private static final long serialVersionUID = -3619391079694624127L;
    /** ID */
    protected Long id;
    /** 作业ID */
    protected Long jobId;
    /** 流水线ID */
    protected Long pipelineId;
    /** 唯一标志 */
    protected String serial;
    /** 源端 */
    protected Source source;
    /* 原始文件处理：移动、删除、不处理 */
    private String sourceFileDeal;
    /* 目的文件处理：移动、删除、不处理  */
    private String targetFileDeal;
    /* 是否删除源端文件中的数据 */
    private String deleteSourceData;
    /** 目的地   */
    protected List<Pair> pairs = new ArrayList<Pair>();
    /* 文件分隔符 */
    private String decollator;
    
    /**
     * May be null: source has no initial value.
     */
    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * Returns the live list, so callers can add pairs in place. It starts empty rather than null.
     */
    public List<Pair> getPairs() {
        return pairs;
    }

    /**
     * Replaces the list wholesale; after setPairs(null), getPairs returns null.
     */
    public void setPairs(List<Pair> pairs) {
        this.pairs = pairs;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public Long getPipelineId() {
        return pipelineId;
    }

    public void setPipelineId(Long pipelineId) {
        this.pipelineId = pipelineId;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSourceFileDeal() {
        return sourceFileDeal;
    }

    public void setSourceFileDeal(String sourceFileDeal) {
        this.sourceFileDeal = sourceFileDeal;
    }

    public String getTargetFileDeal() {
        return targetFileDeal;
    }

    public void setTargetFileDeal(String targetFileDeal) {
        this.targetFileDeal = targetFileDeal;
    }

    public String getDecollator() {
        return decollator;
    }

    public void setDecollator(String decollator) {
        this.decollator = decollator;
    }

    public String getDeleteSourceData() {
        return deleteSourceData;
    }

    public void setDeleteSourceData(String deleteSourceData) {
        this.deleteSourceData = deleteSourceData;
    }
}
