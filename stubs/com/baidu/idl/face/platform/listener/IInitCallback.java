/*
 * Stand-in for the face engine (not served by any registry): the answer to initialize.
 */
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errorCode, String msg);
}
