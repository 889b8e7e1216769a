/*
 * Static helpers for the pipes: command serial numbers and MINA logging.
 */
package com.lanvizo.hamal.shuttle.common.utils;

import java.util.concurrent.atomic.AtomicLong;

import org.apache.mina.core.service.IoService;
import org.apache.mina.filter.logging.LoggingFilter;

public class Utility {

	private static final AtomicLong SRL_SEQ = new AtomicLong();

	/**
	 * Read once at class load, so every serial from one JVM carries the same start time in hex;
	 * for example, pipe "client" gives client-<start>-1, then client-<start>-2.
	 */
	private static final long SRL_START = System.currentTimeMillis();

	/**
	 * 生成指令序列号：管道名-本JVM启动时间-递增序号，同一管道内不会重复
	 */
	public static String buildSrl(String pipeName) {
		return pipeName + "-" + Long.toHexString(SRL_START) + "-" + SRL_SEQ.incrementAndGet();
	}

	/**
	 * 加入MINA的日志记录器
	 */
	public static void addLogFilter(IoService service) {
		// Added last, so the logger sees traffic after the filters added before it; adding it
		// twice to one chain fails, since the name "logger" is already taken.
		service.getFilterChain().addLast("logger", new LoggingFilter());
	}

}
