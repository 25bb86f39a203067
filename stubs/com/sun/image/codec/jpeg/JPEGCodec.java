package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec
{
    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out) { throw new UnsupportedOperationException("TODO"); }
}
