/*
 * Event of type SAVEOUTERCFGFILESNOTICE whose constructor packs two Serializable values into one
 * list and stores that list as its data.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveOuterCfgFilesNoticeEvent extends Event{
	private static final long serialVersionUID = 6108052180004166651L;
	protected EventType type = ImportAndExportEventType.SAVEOUTERCFGFILESNOTICE;
	
	public SaveOuterCfgFilesNoticeEvent(Serializable map,Serializable ip) {
		super(ImportAndExportEventType.SAVEOUTERCFGFILESNOTICE);
		// The payload is a two-element list with map at index 0 and ip at index 1; receivers read
		// by position, so the add order must not change.
		List<Object> list = new ArrayList<Object>();
		list.add(map);
		list.add(ip);
		this.setData(list);
	}
}
