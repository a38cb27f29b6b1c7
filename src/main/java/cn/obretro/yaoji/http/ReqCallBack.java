/*
 * Reports a request's outcome: a typed value on success, or an error message on failure.
 */
package cn.obretro.yaoji.http;

public interface ReqCallBack<T> {
    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);
}
