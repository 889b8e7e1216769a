/*
 * Event of type SAVEOUTERCFGFILES that wraps a caller-supplied Serializable payload; the
 * constructor fixes the type through super and then stores the payload unchanged.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

/**
 * 保存该更新后的外层节点配置文件
 * */
public class SaveOuterCfgFilesEvent extends Event {
	
	private static final long serialVersionUID = 2026167949276669257L;
	/**
	 * Holds the same constant passed to super, so the two must be changed together.
	 */
	protected EventType type = ImportAndExportEventType.SAVEOUTERCFGFILES;
	
	public SaveOuterCfgFilesEvent(Serializable data) {
		super(ImportAndExportEventType.SAVEOUTERCFGFILES);
		this.setData(data);
	}
}
