/*
 * Serializable type that carries nothing beyond its fixed serialVersionUID.
 */
package com.lanvizo.hamal.shuttle.common.model.config;

import java.io.Serializable;

public class PortMappingCfg implements Serializable {

	private static final long serialVersionUID = 1L;

}
