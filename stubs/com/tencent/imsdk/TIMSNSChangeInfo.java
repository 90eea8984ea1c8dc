// Stand-in for the Tencent IM SDK's TIMSNSChangeInfo (the service can't be had): a type only.
package com.tencent.imsdk;

public class TIMSNSChangeInfo {
}
