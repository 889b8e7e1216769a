/*
 * Serializable rule for file content: a name and a FileVerter holding a replacement and the
 * original values it replaces. Unlike ColumnConverter, pairs has no initial value, so getPairs
 * returns null until setPairs is called.
 */
package com.lanvizo.hamal.shuttle.common.model.envelope.et.converter;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 文件内容格式转换
 * 
 */
public class FileContentConverter implements Serializable {

    private static final long serialVersionUID = 4736871658883814554L;
    /** 字段名称 */
    private String name;
    /** 值对 */
    private FileVerter pairs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FileVerter getPairs() {
        return pairs;
    }

    public void setPairs(FileVerter pairs) {
        this.pairs = pairs;
    }

    /**
     * Non-static inner class: each FileVerter refers to its enclosing FileContentConverter, and
     * serializing it also serializes that outer object.
     */
    public class FileVerter implements Serializable {
        private static final long serialVersionUID = 8682939522451615946L;
        /** 替换值 */
        private String replacement;
        /** 原始值 */
        private List<String> originals;

        public String getReplacement() {
            return replacement;
        }

        public void setReplacement(String replacement) {
            this.replacement = replacement;
        }

        public List<String> getOriginals() {
            return originals;
        }

        public void setOriginals(List<String> originals) {
            this.originals = originals;
        }
    }
    
    /**
     * Null in gives null out; any other value is returned as the same object, without using the
     * FileVerter.
     */
    public Object convert(Object obj){
        if(null == obj){
            return null;
        }
        return obj;
    }
}
