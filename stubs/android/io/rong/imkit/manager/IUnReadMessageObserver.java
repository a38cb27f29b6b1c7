// Stand-in for RongCloud IMKit 2.x (no chat service can be had here): told the unread count whenever it changes.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
