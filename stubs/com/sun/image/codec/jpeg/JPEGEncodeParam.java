/* Stand-in for com.sun.image.codec.jpeg (gone from the JDK): the quality of a JPEG encoding. */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
    /** 0 (smallest) to 1 (best). */
    float quality = 0.75F;

    public void setQuality(final float quality, final boolean forceBaseline)
    {
        this.quality = quality;
    }
}
