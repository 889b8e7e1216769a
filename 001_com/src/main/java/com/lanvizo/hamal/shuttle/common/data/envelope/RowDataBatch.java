/*
 * Serializable holder for a list of RowData records plus a date. The list starts empty but
 * setBatch can replace it with any list, null included.
 */
package com.lanvizo.hamal.shuttle.common.data.envelope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据批次对象
 *
 */
public class RowDataBatch implements Serializable {
    private static final long serialVersionUID = 7273028344427696839L;
    
    /**
     * Starts as an empty ArrayList, so a new batch returns a non-null list that callers can append
     * to.
     */
    private List<RowData> batch = new ArrayList<RowData>();
    
    private Date lastDataDate;
    
    public List<RowData> getBatch() {
        return batch;
    }

    public void setBatch(List<RowData> batch) {
        this.batch = batch;
    }

    public Date getLastDataDate() {
        return lastDataDate;
    }

    public void setLastDataDate(Date lastDataDate) {
        this.lastDataDate = lastDataDate;
    }
}
