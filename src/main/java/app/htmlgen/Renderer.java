package app.htmlgen;

public class Renderer
{
    public TextBundle texts;
    public Renderer(final AppContext context) { throw new UnsupportedOperationException("TODO"); }
    public RenderedPicture render(final ImageFile picture, final boolean full) { throw new UnsupportedOperationException("TODO"); }
}
