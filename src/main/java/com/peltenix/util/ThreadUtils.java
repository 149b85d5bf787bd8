/*
 * Provides one lazily created thread pool, shared process-wide, for background work and a Handler
 * bound to the main looper for posting to the UI thread. execute and remove both go through
 * getExecutor, so the pool is created on first use by either. The Handler is created at class load
 * from Looper.getMainLooper, so the class can first be touched from any thread.
 */
package com.peltenix.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

	/* ==========================线程池========================== */
	// 线程池
	private static ThreadPoolExecutor executor = null;
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Synchronized so concurrent first callers still end up sharing one executor.
	 */
	public static synchronized ThreadPoolExecutor getExecutor() {
		if (executor == null) {
			// A SynchronousQueue holds no tasks, so each submission goes to an idle thread or
			// starts a new one, with no upper limit. Core size is then raised to the CPU count so
			// that many threads stay alive when idle, and threads above that count exit after 10
			// seconds idle. For example, 8 CPUs and 20 concurrent tasks give 20 threads, of which
			// 12 end after 10 idle seconds.
			executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
					TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),new NamedThreadFactory());
			int CPU_COUNT = Runtime.getRuntime().availableProcessors();
			executor.setCorePoolSize(CPU_COUNT);
			executor.setKeepAliveTime(10, TimeUnit.SECONDS);
		}
		return executor;
	}

	/**
	 * 执行任务
	 * 
	 * @param runnable 任务
	 */
	public static void execute(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		ThreadPoolExecutor executor = getExecutor(); // 拿线程池
		if (executor != null) {
			try {
				// A rejected or failing submission is swallowed, and the task is simply not run.
				executor.execute(runnable);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 在主线程延迟执行任务
	 * 
	 * @param runnable 任务
	 * @param delayMillis 延迟毫秒数
	 */
	public static void postDelayed(final Runnable runnable, long delayMillis) {
		mainHandler.postDelayed(runnable, delayMillis);
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	/**
	 * 移除任务
	 */
	public static void remove(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		ThreadPoolExecutor executor = getExecutor(); // 拿线程池
		if (executor != null) {
			try {
				// Only tasks that have not started can be removed; a running task keeps running.
				// purge also discards cancelled Future tasks.
				executor.remove(runnable); // 将runnable从线程池中移除
				executor.purge();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * @Description 通过mainHandler在主线程执行任务
	 * @param runnable 任务
	 */
	public static void postOnMainThread(final Runnable runnable) {
		mainHandler.post(runnable);
	}

	/**
	 * @Description 判断当前是否为主线程
	 */
	public static boolean isMainThread() {
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

	/**
	 * 命名线程
	 */
	private static class NamedThreadFactory implements ThreadFactory {
		/**
		 * The counter is shared by all factories, so each new factory gets the next pool number.
		 * Threads then get names such as WYThreadPool-1-thread-3.
		 */
		private static final AtomicInteger poolNumber = new AtomicInteger(1);
		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;

		public NamedThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
			namePrefix = "WYThreadPool-" + poolNumber.getAndIncrement() + "-thread-";
		}

		@Override
		public Thread newThread(Runnable r) {
			// A stack size of 0 means the platform default. Daemon status and priority are reset
			// because a new thread inherits them from whichever thread created it.
			Thread t = new Thread(group, r,
					namePrefix + threadNumber.getAndIncrement(),
					0);
			if (t.isDaemon()) {
				t.setDaemon(false);
			}
			if (t.getPriority() != Thread.NORM_PRIORITY) {
				t.setPriority(Thread.NORM_PRIORITY);
			}
			return t;
		}
	}
}
