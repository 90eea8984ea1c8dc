// Stand-in for the Tencent IM SDK's TIMFriendFutureItem (the service can't be had): a type only.
package com.tencent.imsdk.ext.sns;

public class TIMFriendFutureItem {
}
