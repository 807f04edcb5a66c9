/*
 * Runs image tasks on a fixed pool of two threads, created on the first addNewTask under the
 * shared static lock. terminateTaskThread calls shutdownNow, which interrupts running tasks, and
 * drops the pool so the next task starts a fresh one.
 */
package com.zentavio.cache;

import image.loader.ImageTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载异步线程加载类
 */
public class ImageTaskExecutor {

	// 固定大小的线程池
	private ExecutorService threadPool;
	public static final byte[] lock = new byte[0]; 
	public ImageTaskExecutor(){
		
	}
	/**
	 * 添加新的任务
	 * Method: addNewTask
	 * @param task:
	 * @return
	 */
	public boolean addNewTask(ImageTask task){
		if (null == threadPool) {
			synchronized (lock) {
				if (null == threadPool) {
					threadPool = Executors.newFixedThreadPool(2);
				} 
			}
		}
		
		threadPool.execute(task);
		return true;
	}
	
	public void terminateTaskThread(){
		if (null != threadPool) {
			threadPool.shutdownNow();
		} 
		threadPool = null;
	}
}
