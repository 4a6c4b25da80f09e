/*
 * An immutable pair read by compressBitmapToByteArray: the JPEG quality to start from and the byte
 * limit to compress under.
 */
package com.rendario.galabasesdk.utils.image;

/**
 * 图片压缩参数：起始 JPEG 质量 (0-100) 与压缩结果的最大字节数。
 */
public class CompressOptions {
    public final int quality;
    public final long maxBytes;

    public CompressOptions(int quality, long maxBytes) {
        this.quality = quality;
        this.maxBytes = maxBytes;
    }
}
