/*
 * Serializable holder of two rule lists: column converters and file-content converters. Each
 * starts as an empty ArrayList, so its getter returns a non-null list unless a setter passes null.
 * The getters return the live lists, so callers can add rules in place.
 */
package com.lanvizo.hamal.shuttle.common.model.envelope.et.converter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换器<br>
 * 所有和格式转换相关的规则
 * 
 * 
 */
public class Converter implements Serializable {

    private static final long serialVersionUID = -1961239252534618090L;
    /** 列转换 */
    private List<ColumnConverter> columnConverter = new ArrayList<ColumnConverter>();
    /** 文件内容转换 */
    private List<FileContentConverter> filecntConverter = new ArrayList<FileContentConverter>();

    public List<ColumnConverter> getColumnConverter() {
        return columnConverter;
    }

    public void setColumnConverter(List<ColumnConverter> columnConverter) {
        this.columnConverter = columnConverter;
    }

    public List<FileContentConverter> getFilecntConverter() {
        return filecntConverter;
    }

    public void setFilecntConverter(List<FileContentConverter> filecntConverter) {
        this.filecntConverter = filecntConverter;
    }
}
