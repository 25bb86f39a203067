package app.htmlgen;

/**
 * The pictures of one thumbnail page. The cursor position picks the current picture; the output
 * names of its images and page are given by the generator's file namer once, when the page is made.
 */
public class PageGroup
{
    public int    position;
    public int    size;
    public String pageName;
    /** The number of its first picture among all pictures. */
    public final int first;
    private final FileSelection pictures;
    private final String[] thumbs, images, htmls;

    /** The first page is "index.html", the next ones "index2.html", "index3.html", ... */
    public PageGroup(final int row, final int pages, final HtmlAlbumGenerator generator, final FileSelection pictures, final PageGroup[] all)
    {
        this.pictures = pictures;
        this.size     = pictures.size;
        this.first    = row == 0 ? 0 : all[row - 1].first + all[row - 1].size;
        this.pageName = generator.mapFileName(row == 0 ? "index.html" : "index" + (row + 1) + ".html", false);
        this.thumbs   = new String[size];
        this.images   = new String[size];
        this.htmls    = new String[size];
        for (int i = 0; i < size; i++)
        {
            // The image's name is unique: the thumbnail and the page are named after it.
            images[i] = generator.mapFileName(pictures.get(i).originalName(), true);
            thumbs[i] = generator.mapFileName("t_" + images[i], true);
            htmls[i]  = generator.mapFileName(images[i].substring(0, images[i].lastIndexOf('.')) + ".html", false);
        }
    }

    public ImageFile currentPicture()
    {
        return pictures.get(position);
    }

    public String thumbImageName()
    {
        return thumbs[position];
    }

    public String detailImageName()
    {
        return images[position];
    }

    public String htmlName()
    {
        return htmls[position];
    }
}
