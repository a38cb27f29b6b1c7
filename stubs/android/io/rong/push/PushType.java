// Stand-in for RongCloud push 2.x (no push service can be had here): the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG
}
