/*
 * Generic response wrapper holding a code, a msg and a typed data payload. It has only getters, so
 * its values come from deserialization.
 */
package com.rendara.suixing.bean;

/**
 * 服务器返回的统一结构 {"code":"200","msg":"","data":...}
 */
public class BaseBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
