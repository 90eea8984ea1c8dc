// Stand-in for the Tencent IM SDK's TIMFaceElem (the service can't be had): an emoticon part.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private int index;

    /**
     * Always 0 here, since this stub has no setIndex, unlike the SDK.
     */
    public int getIndex() {
        return index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
