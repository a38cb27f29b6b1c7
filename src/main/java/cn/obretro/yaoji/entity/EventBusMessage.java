/*
 * Event object carrying an int code, a View and a result string, with a getter and setter for
 * each.
 */
package cn.obretro.yaoji.entity;

import android.view.View;

public class EventBusMessage {
    private int msg;
    private View view;
    private String result;



    /**
     * Leaves view null, so a receiver must check getView before using it.
     */
    public EventBusMessage(int msg,String result) {
        this.msg = msg;
        this.result=result;
    }

    /**
     * Holds a direct View reference, which keeps that view alive for as long as the message is
     * referenced.
     */
    public EventBusMessage(int msg, View view, String result) {
        this.msg = msg;
        this.view = view;
        this.result = result;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
