package app.htmlgen;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.Tag;

import cz.ralronex.ppSee.api.Detail;
import cz.ralronex.ppSee.api.Note;

import java.io.File;

import javax.imageio.ImageIO;

/** A picture of the album: its file, metadata and the names of its images and page. */
public class DetailImpl implements Detail
{
    public final File   file;
    public final String originalName, thumbName, imageName, pageName;
    /** Its thumbnail page; null while the images are made. */
    public final IndexPageImpl page;
    /** Its number among all pictures, from 0. */
    public final int    index;
    /** Read when a page first asks for it. */
    private Metadata    metadata;

    public DetailImpl(final PageGroup group, final IndexPageImpl page)
    {
        final ImageFile picture = group.currentPicture();
        this.file         = picture.sourceFile();
        this.originalName = picture.originalName();
        this.thumbName    = group.thumbImageName();
        this.imageName    = group.detailImageName();
        this.pageName     = group.htmlName();
        this.page         = page;
        this.index        = group.first + group.position;
    }


    /** Is it a picture file that the images can be made of? */
    public boolean isImage()
    {
        return ImageIO.getImageReadersBySuffix(FileUtil.fileExtension(file).toLowerCase()).hasNext();
    }


    public File getFile()
    {
        return file;
    }


    /** The caption of its metadata: the EXIF description, else the IPTC caption; empty when none. */
    public Note getTitle()
    {
        final Note caption = getExif("Image Description");
        return caption.isEmpty() ? getExif("Caption/Abstract") : caption;
    }


    /** The description of the first metadata tag of that name: "Exposure Time" gives "1/100 sec". */
    public Note getExif(final String tag)
    {
        if (metadata == null)
        {
            try
            {
                metadata = ImageMetadataReader.readMetadata(file);
            }
            catch (Exception e)
            {
                // A file whose metadata can't be read has none.
                metadata = new Metadata();
            }
        }
        for (Directory directory : metadata.getDirectories())
        {
            for (Tag item : directory.getTags())
            {
                if (item.getTagName().equals(tag) && item.getDescription() != null)
                {
                    return new Note(item.getDescription());
                }
            }
        }
        return new Note("");
    }
}
