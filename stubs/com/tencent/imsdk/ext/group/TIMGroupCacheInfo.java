// Stand-in for the Tencent IM SDK's TIMGroupCacheInfo (the service can't be had): a type only.
package com.tencent.imsdk.ext.group;

public class TIMGroupCacheInfo {
}
