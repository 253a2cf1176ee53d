/*
 * Resolves host names for OkHttp by running the system resolver on a new daemon thread per lookup,
 * waiting at most timeoutSeconds for it. Every failure reaches the caller as UnknownHostException,
 * with the original exception kept as the cause when it was of another type.
 */
package com.landetia.home.core.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * System DNS with a time limit: a lookup that takes longer than the given seconds fails with
 * UnknownHostException instead of blocking the request.
 */
public class HttpDns implements Dns {

    private final int timeoutSeconds;

    public HttpDns(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Dns.SYSTEM.lookup(hostname));
        Thread thread = new Thread(task, "HttpDns " + hostname);
        // Daemon so a lookup still blocked after the timeout does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
        try {
            // With timeoutSeconds 0 or less, get times out at once unless the lookup has already
            // finished.
            return task.get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof UnknownHostException) {
                throw (UnknownHostException) e.getCause();
            }
            throw unknownHost(hostname, e.getCause());
        } catch (Exception e) {
            // Timed out or interrupted.
            task.cancel(true);
            throw unknownHost(hostname, e);
        }
    }

    /**
     * Wraps any failure in the exception type Dns.lookup declares, keeping the original throwable
     * as its cause.
     */
    private static UnknownHostException unknownHost(String hostname, Throwable cause) {
        UnknownHostException exception = new UnknownHostException("DNS lookup failed for " + hostname);
        exception.initCause(cause);
        return exception;
    }
}
