package app.htmlgen;

/** Makes the rendering jobs of a project's pictures. */
public class Renderer
{
    public TextBundle texts;

    public Renderer(final AppContext context)
    {
        this.texts = context.texts;
    }

    /** A job for the picture; its image is loaded by ResultQueue.add. */
    public RenderedPicture render(final ImageFile picture, final boolean full)
    {
        return new RenderedPicture(picture, new Options());
    }
}
