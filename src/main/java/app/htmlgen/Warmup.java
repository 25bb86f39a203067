package app.htmlgen;

public class Warmup
{
    public Warmup() { throw new UnsupportedOperationException("TODO"); }
}
