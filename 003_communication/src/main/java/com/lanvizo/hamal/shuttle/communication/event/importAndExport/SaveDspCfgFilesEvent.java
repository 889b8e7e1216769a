/*
 * Event of type SAVEDSPCFGFILES that wraps a caller-supplied Serializable payload; the constructor
 * fixes the type through super and then stores the payload unchanged.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

/**
 * 保存更新后的dsp配置文件
 * */
public class SaveDspCfgFilesEvent extends Event {
	private static final long serialVersionUID = 9123472912622286693L;
	/**
	 * Holds the same constant passed to super, so a change to one needs the same change to the
	 * other.
	 */
	protected EventType type = ImportAndExportEventType.SAVEDSPCFGFILES;
	/**
	 * 构造方法
	 * @param data 事件数据
	 * */
	public SaveDspCfgFilesEvent(Serializable data) {
		super(ImportAndExportEventType.SAVEDSPCFGFILES);
		this.setData(data);
	}
}
