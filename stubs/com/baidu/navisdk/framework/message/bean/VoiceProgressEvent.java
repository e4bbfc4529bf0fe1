// Stand-in for the Baidu navigation SDK's voice progress message.
package com.baidu.navisdk.framework.message.bean;

public class VoiceProgressEvent {
    public enum Status {
        START
    }

    public Status status;
}
