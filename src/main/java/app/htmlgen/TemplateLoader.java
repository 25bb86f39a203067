package app.htmlgen;

import cz.ralronex.tools.CodePage;

import java.io.File;

/** What the pages of a run need from it. */
public class TemplateLoader
{
    public PageWriter         writer;
    public HtmlAlbumGenerator generator;
    public Project            project;
    public File               outputDir;
    public CodePage           codePage;
    public boolean            previewMode;
}
