/*
 * Stand-in for com.sun.image.codec.jpeg (gone from the JDK): writes a JPEG through javax.imageio
 * with the quality its JPEGEncodeParam holds.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder
{
    private final OutputStream out;
    private JPEGEncodeParam    param = new JPEGEncodeParam();

    JPEGImageEncoder(final OutputStream out)
    {
        this.out = out;
    }

    /**
     * The image is not looked at here, unlike the JDK's encoder, which fits the default parameters
     * to the image's colour model.
     */
    public JPEGEncodeParam getDefaultJPEGEncodeParam(final BufferedImage image)
    {
        return new JPEGEncodeParam();
    }

    public void setJPEGEncodeParam(final JPEGEncodeParam param)
    {
        this.param = param;
    }

    public void encode(final BufferedImage image) throws IOException
    {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam write = writer.getDefaultWriteParam();
        write.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        write.setCompressionQuality(param.quality);
        try (ImageOutputStream stream = ImageIO.createImageOutputStream(out))
        {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(image, null, null), write);
        }
        finally
        {
            writer.dispose();
        }
    }
}
