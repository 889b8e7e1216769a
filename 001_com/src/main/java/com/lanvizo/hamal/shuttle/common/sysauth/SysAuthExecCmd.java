/*
 * Runs an external command, copies its standard output and standard error into one OutputStream,
 * and blocks until the process exits. exec brackets the run with the beforeExec and afterExec
 * hooks, empty here, and hands the draining to createConsoleThread, which starts one reader thread
 * per stream and joins both before returning. Exceptions from starting or waiting are printed
 * rather than thrown, so callers see only whatever bytes reached the stream.
 */
package com.lanvizo.hamal.shuttle.common.sysauth;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用于执行系统命令的工具类，可通过继承此类覆盖 beforeExec/afterExec 实现特殊情况的处理
 */
public class SysAuthExecCmd {

	public void beforeExec() {

	}

	public void afterExec() {

	}

	/**
	 * 执行外部程序， 有异常时打印错误堆栈
	 * 
	 * @param cmd
	 * @param envp
	 * @param dir
	 * @param out 为null时输出到System.out
	 */
	public void exec(String[] cmd, String[] envp, File dir,OutputStream out) {
		beforeExec();
		try {
			// A null envp inherits this process's environment and a null dir uses the current
			// working directory.
			Process p = Runtime.getRuntime().exec(cmd, envp, dir);
			if(out == null){
				out = System.out;
			}
			// The streams are drained while the process runs, and createConsoleThread joins its
			// readers, so waitFor runs only after both streams have reached their end.
			createConsoleThread(p,out);
			p.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		afterExec();
	}

	/**
	 * 创建Console 读取、写取 命令执行时的标准输出和标准错误线程, 可被继承覆盖实现特殊的监控功能
	 * 
	 * @param p
	 * @param out
	 */
	public void createConsoleThread(final Process p,final OutputStream out) {
		Thread th = new Thread(new Runnable(){
			public void run() {
				InputStream is = null;
				try{
					is= p.getInputStream();
					byte [] buf = new byte[100];
					// 第一次读取的内容被丢弃
					is.read(buf);
					int len = is.read(buf);
					while(len >= 0){
						// Both readers write to the same stream, so chunks of up to 100 bytes from
						// stdout and stderr may interleave in any order.
						out.write(buf, 0, len);
						len = is.read(buf);
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(is!=null){
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			}});
		th.start();
		
		Thread th2 = new Thread(new Runnable(){
			public void run() {
				InputStream is = null;
				try{
					is= p.getErrorStream();
					byte [] buf = new byte[100];
					int len = is.read(buf);
					while(len >= 0){
						out.write(buf, 0, len);
						len = is.read(buf);
					}
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(is!=null){
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
			}});
		th2.start();
		try {
			// An interrupt during either join is printed and the method carries on to the next
			// step.
			th.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			th2.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
