/*
 * Event of type BACKUPOUTERCFGFILESNOTICE that carries one caller-supplied Serializable payload,
 * stored with setData once the type is fixed.
 */
package com.lanvizo.hamal.shuttle.communication.event.importAndExport;

import com.lanvizo.hamal.shuttle.communication.event.Event;
import com.lanvizo.hamal.shuttle.communication.event.EventType;

import java.io.Serializable;

public class BackupOuterCfgFilesNoticeEvent extends Event {
	private static final long serialVersionUID = -7590932810346283376L;
	protected EventType type = ImportAndExportEventType.BACKUPOUTERCFGFILESNOTICE;

	public BackupOuterCfgFilesNoticeEvent(Serializable data) {
		super(ImportAndExportEventType.BACKUPOUTERCFGFILESNOTICE);
		// setData comes after super because Java requires the superclass constructor to run first;
		// the payload is stored as given.
		this.setData(data);
	}
	
}
