/*
 * Wraps a BackGoService so a client bound in the same process can hand it command lines. Every
 * call goes straight to the service's synchronized send, which either writes the command now or
 * queues it until a connection exists.
 */
package com.quarilia.mit_atrade.commons.socket.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 行情推送服务 BackGoService 的绑定对象：界面通过它向服务器发送订阅命令。
 */
public class BackGoBinder extends Binder {
    private final BackGoService service;

    BackGoBinder(BackGoService service) {
        this.service = service;
    }

    /** 发送一条命令（如 "getAllWaresMarket"）；未连上时连上后再发 */
    public void sendMessage(String command) throws RemoteException {
        service.send(command);
    }

    public static final class Stub {
        /**
         * The cast succeeds only when the IBinder is the same BackGoBinder that onBind returned,
         * which is the case for a local bind; any other binder throws ClassCastException.
         */
        public static BackGoBinder asInterface(IBinder binder) {
            return (BackGoBinder) binder;
        }
    }

    public static final class MarketServiceProxy {
        /**
         * Does the same cast as Stub.asInterface, under a second name.
         */
        public static BackGoBinder asInterface(IBinder binder) {
            return (BackGoBinder) binder;
        }
    }
}
