package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
    public void setQuality(final float quality, final boolean forceBaseline) { throw new UnsupportedOperationException("TODO"); }
}
