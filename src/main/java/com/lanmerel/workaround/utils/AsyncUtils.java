/*
 * Shares one single-threaded executor, so submitted tasks run one at a time in submission order.
 */
package com.lanmerel.workaround.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncUtils {
    public static final ExecutorService executorService = Executors.newSingleThreadExecutor();
}
