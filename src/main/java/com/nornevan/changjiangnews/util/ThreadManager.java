package com.nornevan.changjiangnews.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadManager {
    /**
     * 上传等耗时任务的线程池
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
