// Stand-in for the Tencent live player constants (com.tencent.rtmp.TXLiveConstants).
package com.tencent.rtmp;

public class TXLiveConstants {

    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
}
