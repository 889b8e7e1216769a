/*
 * Takes traffic-statistics keys queued through offer on one background loop, looks up each key's
 * read and write byte counts through SocketWithTraf, and adds them to matching rows of
 * JOB_RUN_INFO and SYS_LOG. The queue is static, so every instance and every caller of offer share
 * it. setJdbcTemplate must be called before the thread starts, since run uses the template for
 * each key that has traffic.
 */
package com.lanvizo.hamal.shuttle.common.statistics;

import java.net.SocketWithTraf;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 流量统计
 */
public class TrafficStatistics extends Thread {
	/**
	 * PriorityBlockingQueue hands out keys in String natural order, not arrival order, and is
	 * unbounded, so offer never blocks.
	 */
	private static final BlockingQueue<String> accept = new PriorityBlockingQueue<String>();
	private static final String BAR_LINE = "-";

	private JdbcTemplate jdbcTemplate;

	public static void offer(String key) {
		accept.offer(key);
	}

	@Override
	public void run() {
		String jobSerial = null;
		Long jobId = null;
		while (true) {
			try {
				// 获取流量统计的key
				String key = accept.take();
				// split takes a regex here; the key needs at least three dash-separated parts,
				// e.g. "t-42-7" gives jobId 42 and jobSerial "7", and a non-numeric second part
				// throws and the key is dropped in the catch below.
				String[] parts = key.split(BAR_LINE);
				jobId = Long.valueOf(parts[1]);
				jobSerial = parts[2];
				SocketWithTraf.TrafficTO to = SocketWithTraf.getTraffic(key);
				if(null == to){
					//去掉前缀后再查找
					to = SocketWithTraf.getTraffic(key.substring(SocketWithTraf.getKeyTrafPrex().length()));
				}
				// When neither the full nor the prefix-stripped key finds traffic, the key is
				// dropped without any update.
				if (null == to) {
					continue;// 未产生流量
				}
				String sqlInfo = "update JOB_RUN_INFO set SELECT_RATE=SELECT_RATE+?, LOAD_RATE=LOAD_RATE+? where TASK_ID=? and BATCH=? and PIPELINE_ID=0";
				String sqlLog = "update SYS_LOG set SELECT_DATA=SELECT_DATA+?, LOAD_DATA=LOAD_DATA+? where TASK_ID=? and TASK_SERIAL=?";
				// Both statements add to the stored totals rather than overwrite them.
				jdbcTemplate.update(sqlInfo, new Object[] { to.getReadSize(),
						to.getWriteSize(), jobId, jobSerial });
				jdbcTemplate.update(sqlLog, new Object[] { to.getReadSize(),
						to.getWriteSize(), jobId, jobSerial });
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Every exception, interrupts included, is printed and the loop goes on to the
				// next key.
				e.printStackTrace();
			}

		}
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
