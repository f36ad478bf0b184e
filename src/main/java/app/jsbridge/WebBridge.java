/*
 * Defines handlers for web-page messages: a match test, a version, and several ways to run a
 * message.
 */
package app.jsbridge;

import android.content.Context;

import app.message.Message;

import org.json.JSONArray;

/**
 * Subclasses implement all five methods; only canHandle and handleWithArgs return a boolean.
 */
public abstract class WebBridge {

    /**
     * 执行条件
     */
    public abstract boolean canHandle(Message msg);

    /**
     * 返回版本
     */
    public abstract int getVersion();

    /**
     * 执行任务
     */
    public abstract void execute(Message msg, Runnable r);

    /**
     * 执行任务
     */
    public abstract void handle(Context ctx, Message msg, String origin);

    /**
     * 带参数执行任务
     */
    public abstract boolean handleWithArgs(Context ctx, Message msg, JSONArray args, String origin);

}
