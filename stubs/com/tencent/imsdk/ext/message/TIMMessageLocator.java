// Stand-in for the Tencent IM SDK's TIMMessageLocator (the service can't be had): a type only.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
}
