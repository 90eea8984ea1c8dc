// Stand-in for the Tencent IM SDK's TIMMessageStatus (the service can't be had): how a message's send
// went.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
