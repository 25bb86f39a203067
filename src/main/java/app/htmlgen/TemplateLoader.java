package app.htmlgen;

public class TemplateLoader
{
    public PageWriter writer;
}
