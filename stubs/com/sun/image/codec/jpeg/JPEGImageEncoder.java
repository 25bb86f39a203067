package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class JPEGImageEncoder
{
    public JPEGEncodeParam getDefaultJPEGEncodeParam(final BufferedImage image) { throw new UnsupportedOperationException("TODO"); }
    public void setJPEGEncodeParam(final JPEGEncodeParam param) { throw new UnsupportedOperationException("TODO"); }
    public void encode(final BufferedImage image) throws IOException { throw new UnsupportedOperationException("TODO"); }
}
