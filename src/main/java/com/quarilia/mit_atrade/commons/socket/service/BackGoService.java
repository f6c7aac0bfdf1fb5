/*
 * Keeps one line-based TCP connection to a market server alive in the background and turns each
 * line it receives into a local broadcast. A reader thread started in onCreate walks the server
 * list, and receive blocks on one connection until that connection ends. Commands go through send,
 * which queues them in pending while offline; once connected, receive flushes that queue under the
 * same lock. The actual writes run on a single-thread executor, so callers never block and
 * commands keep their order. onDestroy clears running and closes the socket to stop the reader.
 */
package com.quarilia.mit_atrade.commons.socket.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.parser.PushDataParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行情推送服务：连接 ATradeApp.midUrl（未设时 R.array.mid_server 中第一个连得上的） "host:port"，按行发送界面的命令，
 * 把服务器推来的每行转为 LocalBroadcastManager 广播（见 PushDataParser）。断线后3秒重连。
 */
public class BackGoService extends Service {
    private static final String TAG = AppLogger.getTag(BackGoService.class);

    /**
     * A single binder serves the service for its whole life and is returned to every client.
     */
    private final BackGoBinder binder = new BackGoBinder(this);
    /**
     * Runs writes one at a time, so commands reach the socket in the order they were passed to
     * write.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Holds commands sent while out is null; it is guarded by this object's monitor.
     */
    private final List<String> pending = new ArrayList<String>();
    /**
     * Volatile because onDestroy sets it on the main thread while the reader thread polls it.
     */
    private volatile boolean running;
    private Socket socket;
    private OutputStream out;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // The server list is fixed here, so a later change to ATradeApp.midUrl takes effect only
        // in a new service instance.
        final String[] servers = ATradeApp.midUrl != null ? new String[]{ATradeApp.midUrl}
                : getResources().getStringArray(R.array.mid_server);
        new Thread(new Runnable() {
            public void run() {
                while (running) {
                    // Each receive returns only after its connection fails or ends, so servers are
                    // tried one after another; after a full pass the thread waits 3 seconds and
                    // starts again from the first.
                    for (int i = 0; running && i < servers.length; i++) {
                        receive(servers[i]);
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the reader thread for good.
                        return;
                    }
                }
            }
        }, "BackGoService").start();
    }

    /** 连接一个服务器并读到断线 */
    private void receive(String server) {
        // A malformed entry, such as one with no colon or a non-numeric port, throws inside the
        // try below and is logged like a failed connection.
        String[] hostPort = server.split(":");
        Socket s = new Socket();
        try {
            // Gives up on an unreachable host after 10 seconds.
            s.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 10000);
            // Because this holds the same lock that send uses, no new command can slip in between
            // the queued ones, so commands sent while offline go out first and in order.
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
                for (String command : pending) {
                    write(command);
                }
                pending.clear();
            }
            AppLogger.info(TAG, "行情服务器已连接：" + server);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            // readLine blocks; the loop ends at end of stream, on an I/O error (including the
            // socket being closed by onDestroy), or when running is cleared and the next line
            // arrives.
            for (String line; running && (line = in.readLine()) != null; ) {
                Intent intent = PushDataParser.parse(line);
                // Lines that the parser turns into null are dropped.
                if (intent != null) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            AppLogger.warn(TAG, "行情服务器 " + server + " 连接中断：" + e);
        }
        // From here on, send queues commands again until the next connection.
        synchronized (this) {
            out = null;
        }
        try {
            s.close();
        } catch (Exception e) {
            AppLogger.warn(TAG, "关闭连接：" + e);
        }
    }

    /** 命令写到连接上；未连接时留到连上再发 */
    synchronized void send(String command) {
        if (out == null) {
            pending.add(command);
        } else {
            write(command);
        }
    }

    private void write(final String command) {
        // The stream is captured now so the queued task writes to the connection that is current
        // at this moment, even if out is cleared later; a failed write is only logged.
        final OutputStream stream = out;
        writer.execute(new Runnable() {
            public void run() {
                try {
                    stream.write((command + "\n").getBytes("UTF-8"));
                    stream.flush();
                } catch (Exception e) {
                    AppLogger.warn(TAG, "命令发送失败：" + command + " " + e);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        running = false;
        // shutdown still lets writes already queued run; closing the socket below makes a blocked
        // readLine throw, so the reader thread gets to see that running is false.
        writer.shutdown();
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            AppLogger.warn(TAG, "关闭连接：" + e);
        }
        super.onDestroy();
    }
}
