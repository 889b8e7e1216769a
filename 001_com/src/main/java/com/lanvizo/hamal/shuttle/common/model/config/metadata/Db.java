/*
 * Serializable type with a pinned serialVersionUID and no state.
 */
package com.lanvizo.hamal.shuttle.common.model.config.metadata;

import java.io.Serializable;

public class Db implements Serializable {

	private static final long serialVersionUID = 1L;

}
