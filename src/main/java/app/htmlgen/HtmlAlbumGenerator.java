/*
 * Builds a static HTML picture album from a list of selected pictures. run() verifies a bundled
 * resource and sorts the pictures. It then prepares templates and a page writer, splits the
 * pictures into thumbnail pages and renders one thumbnail and one detail JPEG per picture. Next it
 * builds an index tree of pages and details, writes the index, page, detail and optional slideshow
 * HTML, and copies shared icons and style files. Fields such as fileNamer, templates, pageWriter
 * and thumbPages are filled by earlier steps and read by later ones, so the call order in run()
 * must be kept.
 */
package app.htmlgen;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import cz.ralronex.ppSee.PPSee;
import cz.ralronex.ppSee.api.Detail;
import cz.ralronex.ppSee.api.HtmParams;
import cz.ralronex.ppSee.api.IndexPage;
import cz.ralronex.ppSee.guiWidgets.BshMessages;
import cz.ralronex.ppSee.guiWidgets.GeneralSetup;
import cz.ralronex.ppSee.guiWidgets.HtmlSetup;
import cz.ralronex.tools.CodePage;
import cz.ralronex.tools.PException;
import cz.ralronex.tools.longAction.UserBreakException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.CRC32;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Meant to run on a worker thread through run(); cancel() may be called from another thread and
 * only forwards the request to the progress listener.
 */
public final class HtmlAlbumGenerator implements Runnable, TaskHandle
{
  /**
   * Holds a new AppContext built from the caller's; the album language chosen in the constructor
   * is set on this one.
   */
  private          final AppContext context;
  private          TaskProgress     progressListener;

  public           CodePage         codePage         = null;

  public           Project          project;
  public           FileSelection    pictureList;
  public           Params           setup;

  public           Locale           locale;

  public           File             outputDir        = null;     // Output directory
  public           File             indexFile        = null;     // Output start HTML-file
  public           File             htmlDir          = null;     // Output directory for HTML pages
  public           File             generalDir       = null;     // Output directory for style.css and other files
  public           File             originalDir      = null;     // Directory of original pictures
  public           File             headerLogoFile   = null;     // HeaderLogo - source file
  public           File             headerLogoTarget = null;     //            - destination file
  private          Templates        templates;
  /**
   * One PageGroup per output page, built by splitIntoPages; entry 0 supplies the start page name
   * and the renderer for the header logo.
   */
  public           PageGroup[]      thumbPages       = null;

  /**
   * Created in splitIntoPages, so mapFileName and mapFile throw NullPointerException if called
   * before that step.
   */
  private          FileNamer        fileNamer;                // Maps source file names to output file names
  public           boolean          previewMode;
  /* package */    PageWriter       pageWriter;
  public           StringBuffer     log              = new StringBuffer(64);

  /**
   * Lazily filled by loadClass and shared by all instances; it is used as the anchor for bundled
   * resources such as the splash image.
   */
  public static    Class            ppseeClass;


  public HtmlAlbumGenerator(
    TaskCallback taskPanel,
    AppContext context,
    Project project,
    FileSelection pictureList,
    Params params,                  // If params==null, then will be used default Params from AppContext
    File outputDir,
    boolean previewMode)   // Flag for low quality preview mode.
  {
    new Warmup();
    this.progressListener = new TaskProgress(taskPanel);
    this.context          = new AppContext(context);
    this.project          = project;
    this.setup            = params != null ? params : this.context.defaultParams;

    // i receives the preview count inside the condition below, so it is only valid when
    // previewMode is true.
    int i;

    // In preview mode only the first pictures are processed
    if (previewMode && (i = setup.getInt(GeneralSetup.PreviewCount)) > 0 && i < pictureList.size)
    {
      // Only a count above zero and below the list size shortens the list: a count of 5 with 40
      // pictures keeps pictures 0..4, while 0 or 40 keeps all.
      FileSelection picSmall = new FileSelection(i);

      for (int j = 0; j < i; j++)
      {
        picSmall.add(pictureList.get(j));
      }

      // Only the parameter is reassigned; the caller's selection is left as it was.
      pictureList = picSmall;
    }
    this.pictureList = pictureList;

    this.outputDir    = outputDir;
    this.htmlDir      = new File(this.outputDir, "html");
    this.generalDir   = new File(this.outputDir, "general");
    this.originalDir  = new File(this.outputDir, "original");
    // The locale is read before the language switch below, so sorting uses the context's original
    // locale, not the album language.
    this.locale       = this.context.getLocale();
    this.previewMode  = previewMode;

    // A language of "~" means no override, and the localizer keeps its current locale.
    Locale locale;
    if (   (locale = setup.getLocale(HtmParams.Language)) !=null
        && !locale.getLanguage().equals("~"))
    {
      this.context.localizer.setLocale(locale, false);
    }
  }

  /** Cancellable process */
  public final synchronized void cancel()
  {
    progressListener.cancel();
  }


  /** Verify "splash.gif" file */
  private void verifySplash() throws Exception
  {
    // Compares the CRC32 of the bundled splash image with a fixed value; a mismatch throws a
    // critical PException before any output is written.
    verifyResource("splash.gif", 3760531890L);
  }


  // ------------------------ Core part -------------------------------


  /** Returns destination file name for a source file name */
  public final String mapFileName(String sourceName, boolean addExtension)
  {
    return fileNamer.map(sourceName, addExtension);
  }

  private File mapFile(File src, boolean htmlProcess)
  {
    // The parent directory is kept and only the name is mapped; a null file passes through
    // unchanged.
    return src == null ? src
                       : new File(src.getParentFile(), fileNamer.map(src.getName(), htmlProcess));
  }


  /** Init generator */
  private void initGenerator() throws PException
  {
    // The order matters: the code page must exist before the builder is built, and PageWriter
    // takes the builder, so builder.writer can only be set afterwards. The templates are
    // initialised last, and then the ScriptBefore script runs against them.
    PageBuilder    builder;

    // Code page
    codePage = ((PPSee)context.app).environment.defaultCodePage();

    // Load Template
    templates = Templates.load(setup);
    builder = new PageBuilder(context, setup, this, templates, outputDir, project, codePage, previewMode);
    builder.count = pictureList.size;
    pageWriter = new PageWriter(builder, context, setup, log);

    // Init templates
    builder.writer = pageWriter;
    templates.init(setup, context, project, codePage, this, pageWriter);

    // XML script
    new ScriptRunner(setup.getString(GeneralSetup.ScriptBefore), false).run(templates.scriptTemplate, pageWriter);
  }


  /** The method split image files to various pages */
  private void splitIntoPages()
  {
    FileSelection actPage;
    int    actStartPic = 0;    // Actual position
    int    thumbsOfPage, rows, pagesCount;
    float  imagesOnPage;
    boolean round;

    // The namer is sized to the picture count so that output names can be allocated for every
    // picture.
    fileNamer = new FileNamer(pictureList.size, context);

    // The logo path is the project directory plus the trimmed HeaderLogoUrl setting; a path that
    // is not an existing regular file silently disables the logo.
    headerLogoFile = setup.getBoolean(HtmlSetup.HeaderLogo)
                   ? new File(project.directory.getAbsolutePath()
                              + PathChars.SEPARATOR + setup.getString(HtmlSetup.HeaderLogoUrl).trim())
                   : null;
    if (!(headerLogoFile == null || headerLogoFile.isFile()))
    {
      headerLogoFile = null;
    }
    if (headerLogoFile != null)
    {
      // The logo is written into the html directory under a mapped name, without forcing an
      // extension.
      headerLogoTarget = mapFile(new File(htmlDir, headerLogoFile.getName()), false);
    }

    // The estimation of the page count
    round         = setup.getBoolean(HtmlSetup.CountThumbsOfPageIsRec);
    // A per-page count of zero or less, or one larger than the list, means one page holds every
    // picture.
    thumbsOfPage  = (thumbsOfPage = setup.getInt(HtmlSetup.CountThumbsOfPage)) <= 0 || thumbsOfPage > pictureList.size
                        ? pictureList.size : thumbsOfPage;
    // Without rounding this is a ceiling: 23 pictures at 10 per page give 3 pages. With rounding,
    // round(23/10) gives 2 pages, which then share the pictures evenly.
    pagesCount    = round ? Math.round((float)pictureList.size / thumbsOfPage)
                          : (pictureList.size / thumbsOfPage + (pictureList.size % thumbsOfPage == 0 ? 0 : 1));
          // Clamped so there is always at least one page, which later code relies on through
          // thumbPages[0].
          pagesCount = pagesCount < 1 ? 1 : pagesCount;
    // The average page size, for example 23 / 2 = 11.5, used as the step between rounded page
    // boundaries.
    imagesOnPage  = (float)pictureList.size / pagesCount;

    thumbPages    = new PageGroup[pagesCount];
    actPage       = round ? new FileSelection((int)imagesOnPage + 1)
                          : new FileSelection(thumbsOfPage + 1);

    for (int actRow = 0; actRow < pagesCount; actRow++)
    {
      // Initializing the actual page
      actPage.newPage();
      // rows is the exclusive end index of this page in pictureList, counted from the start of the
      // list. Without rounding, 10 per page with 23 pictures gives 10, 20 and then 30, which is
      // clamped to 23.
      rows = round    ? roundPageBoundary(imagesOnPage, actRow, thumbsOfPage)
                      : thumbsOfPage * (actRow+1);
      if (rows > pictureList.size)
        rows = pictureList.size;

      // Collect images for the page
      for (; actStartPic < rows; actStartPic++)
        actPage.add(pictureList.get(actStartPic));

      // Every group receives the shared thumbPages array; entries for later pages are still null
      // when earlier groups are constructed.
      thumbPages[actRow] = new PageGroup(actRow, pagesCount, this, actPage.snapshot(), thumbPages);      //Helps to divide the pictures to the pages.
      Thread.yield();  //Gives a chance to other threads
    }
  }


  /** Round a Page Boundary (Splitting the each picture to the all pages) */
  private static int roundPageBoundary(float imagesOnPage, int actRow, int preferred)
  {
    int i;

    // The boundary is the rounded multiple of the average: with 11.5 per page, page 1 ends at
    // round(23) = 23.
    i = Math.round(imagesOnPage * (actRow + 1));

    if (actRow == 0)  // Page with round preference
    {
      // Only the first page handles an exact half. With 11.5 per page and 10 preferred it ends at
      // 11 instead of Math.round's 12. With 12 preferred it ends at 12, so the first page takes
      // the extra picture only when the average is below the preferred count.
      float frac = imagesOnPage - (int)imagesOnPage;
      if (frac == 0.5F)
      {
        i = (int)(imagesOnPage + (imagesOnPage < preferred ? 0.5F : -0.5F));  //Round to the half
      }
    }

    return i;
  }


  /** Helper Method: Write the File to the disk and throw a Exception. */
  private void writeFile(File outFile, String content) throws PException
  {
    // Any failure, including runtime errors, is turned into a PException that names the file; the
    // original cause is not attached.
    try
    { Tools.writeFile(outFile, content, codePage); }

    catch (Throwable th)
    { throw new PException("File \"{0}\" cannot be writen. " + outFile); }
  }


  /** Make the necessary directories */
  private void makeDirs() throws UserBreakException, PException
  {
    // The message is passed to FileUtil.makeDir, which uses it when a directory cannot be created.
    String msg = context.getText("Msg.ErMkdir", "{0}");

    FileUtil.makeDir(htmlDir,    msg);
    FileUtil.makeDir(generalDir, msg);
    FileUtil.makeDir(outputDir,  msg);
    // The originals directory is only created when original pictures are to be copied.
    if (setup.getBoolean(HtmlSetup.CpOriginalPict))
    {
      FileUtil.makeDir(originalDir, msg);
    }
  }


  /** Generate Images */
  private void generateImages() throws UserBreakException, PException, Exception
  {
    File             thumbFile
                   , detailFile;
    ResultQueue      rq = new ResultQueue(context, null);
    RenderedPicture  picture
                   ;
    int              totalPicts = 0;

    // page.position acts as a cursor; currentPicture(), thumbImageName() and detailImageName() all
    // read it, so it must be set before they are called.
    for (int actPage = 0; actPage < thumbPages.length; actPage++)
    {
      PageGroup page = thumbPages[actPage];
      for (page.position = 0; page.position < page.size; page.position++)
      {
        // Moves the writer's current context to this page before rendering.
        pageWriter.getCurrent().enter(page, null);

        // Compute a render image
        Renderer renderer = page.currentPicture().owner.renderer;

        thumbFile      = new File(htmlDir, page.thumbImageName());
        detailFile     = new File(htmlDir, page.detailImageName());
        // In preview mode a picture with an alternative image skips rendering; every other picture
        // is added to the result queue.
        picture        = renderer.render(page.currentPicture(), true);

        // In preview mode a picture with an alternative image is not rendered
        if (previewMode && picture.options.altImage != null)
        {
          picture.skipRender();
        }
        else
        {
          rq.add(picture);
        }

        // Image creation
        renderImage(thumbFile,  picture, templates.thumbSize,  false, setup.getInt(HtmlSetup.ImgSharpenT), setup.getBoolean(HtmlSetup.ImgThumbBW));
        renderImage(detailFile, picture, templates.detailSize, true , setup.getInt(HtmlSetup.ImgSharpenD), setup.getBoolean(HtmlSetup.ImgDetailBW));

        // Itself picture files
        if (setup.getBoolean(HtmlSetup.CpOriginalPict))
        {
          File outFile = new File(originalDir, page.currentPicture().originalName());
          FileUtil.copy(page.currentPicture().sourceFile(), outFile);
        }

        // Progress in whole percent, from integer division: the 7th of 40 pictures reports 17.
        progressListener.update(++totalPicts * 100 / pictureList.size, page.currentPicture());
        try { Thread.sleep(1000); } catch (Throwable t) {}
      }
    }

    // The logo is handled after all pictures, reusing the first page's renderer.
    generateHeaderLogo();
  }


  /** This method generate a header logo image file. */
  private void generateHeaderLogo() throws Exception
  {
    if (headerLogoFile == null) return;

    // Non-JPEG logos are copied as they are; only JPEG logos are re-rendered to the template's
    // header logo size.
    String ext = FileUtil.fileExtension(headerLogoFile).toLowerCase();
    if (!(ext.equals("jpg") || ext.equals("jpeg")))
    {
      FileUtil.copy(headerLogoFile, headerLogoTarget);
    }
    else
    {
      ResultQueue      rq = new ResultQueue(context, null);
      RenderedPicture  picture;
      Renderer         renderer;

      // generateImages leaves position at the page size, so it is reset before currentPicture() is
      // read.
      thumbPages[0].position = 0;
      renderer = thumbPages[0].currentPicture().owner.renderer;
      picture = renderer.render(new ImageFile(thumbPages[0].currentPicture().owner, headerLogoFile), true);
      rq.add(picture);

      // The logo is drawn without a sign, without sharpening and in colour.
      renderImage(headerLogoTarget, picture, templates.headerLogoSize, false, 0, false);
    }
  }


  /** Sort the picture list */
  private void sortPictures() throws PException
  {
    applySortOrder(pictureList, setup, locale);
  }


  public static void applySortOrder(Sortable pictureList, Params setup, Locale locale)
  {

    // Pairs of a sort key setting and its descending flag, for levels 1 to 3.
    Param[] sortLevel = {HtmlSetup.SortLevel1, HtmlSetup.SortDesc1,
                         HtmlSetup.SortLevel2, HtmlSetup.SortDesc2,
                         HtmlSetup.SortLevel3, HtmlSetup.SortDesc3};
    byte    level;
    boolean descending;
    int     i;

    // The loop visits index 4, then 2, then 0, so level 1 is applied last. With a stable sort this
    // makes level 1 the primary key and the others tie-breakers. A level that parses below zero is
    // skipped.
    for (i = sortLevel.length - 2; i >= 0; i-=2)
    {
      level = SortLevels.parse(setup.getString(sortLevel[i]));
      if (level >= 0)
      {
        descending = setup.getBoolean(sortLevel[i+1]);
        // A FileSelection sorts with the locale; any other Sortable gets the descending flag as
        // byte 1 or 0.
        if (pictureList instanceof FileSelection) ((FileSelection)pictureList).sort(level, descending, locale);
        else                                      pictureList.sort(level, descending ? (byte)1 : (byte)0);
      }
    }
  }


  /** The method generate images */
  private void renderImage(File imageFile,
                           RenderedPicture picture,
                           ImageSize destSize,
                           boolean pSign,
                           int sharpen,
                           boolean blackWhite) throws Exception
  {
    BufferedImage    image;
    Image            sourceImage;
    Graphics2D       g2;
    int              i, x, y, picWidth, picHeight, textWidth, shadow, lineHeight, spaceWidth;
    boolean          monochromeToneSet = setup.getBoolean(HtmParams.MonochromeToneSet)
                     ;
    ConvolveOp       op
                   ;
    Kernel           kernel
                   ;
    Dimension        destDim
                   , realDim
                   , coorDim
                   , size
                   ;

    // Window mode crops the source to fill a fixed width or height. Centred mode crops less.
    // Otherwise the whole source is scaled.
    boolean           windowMode = (destSize.isFixedWidth() || destSize.isFixedHeight());
    boolean           centered = destSize.isCentered();


    // Compute dimensions of the create picture
    destDim   = destSize.fit(picture.source);            //destDim - resized size of source image
    coorDim   = new Dimension(0,0);

    // Big images are always signed when the own mark is not used
    if (!setup.getBoolean(ImageSetup.AUTO_MARK) && destDim.width >= 300 && destDim.width >= 200)
    {
      pSign = true;
    }


    // Prepare image
    image     = FileUtil.createImage(destDim.width, destDim.height);
    g2        = image.createGraphics();

    // Nearest-neighbour interpolation keeps preview mode fast; bicubic is used for final output.
    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION
                        ,previewMode ? RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
                                     : RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING
                        ,RenderingHints.VALUE_ANTIALIAS_ON);
    // Preview mode draws the source's scaled image; otherwise the full rendered image is used.
    sourceImage = previewMode ? picture.source.scaledImage : picture.image;


    //=== Convolution ===
    if (   !previewMode        // The convolution is time-consuming, so it's off in the low quality.
        && (blackWhite || setup.getBoolean(HtmParams.ImgHqResampling))
        && (kernel = Tools.kernelFor(size = picture.source.originalSize(), destDim)) != null)
    {
      // The kernel is applied to a buffer of the original size. If filtering fails, the failure is
      // logged and the unfiltered buffer is used instead.
      BufferedImage smallImage = picture.toBufferedImage();
      BufferedImage kernelImage = FileUtil.createImage(size.width, size.height);
      if (kernel == null) kernel = Tools.defaultKernel();
      op = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
      try     { op.filter(smallImage, kernelImage); }
      catch (Throwable t)         // Use unconvoluted image in a problem case
      { context.log("Can't blur image " + picture.source, t, (byte) 4); kernelImage = smallImage; }

      // Greyscaling
      if (blackWhite)
      {
        // The conversion to grey is done in place, and then the optional monochrome tint is
        // applied to the same buffer.
        new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null).filter(kernelImage, kernelImage);
        if (monochromeToneSet) applyMonochrome(kernelImage);
      }
      sourceImage = kernelImage;
    }

    if (windowMode)
    {
      Dimension sourceDim  = new Dimension(sourceImage.getWidth(null), sourceImage.getHeight(null));
      ImageSize nSize      = new ImageSize("FixNormal", false, sourceDim, context);
      // realDim is the largest window in the source that has the output's aspect ratio.
      realDim = nSize.fit(destDim);                       //realDim= real-size of window in source image
      x       = 0;
      y       = 0;
      // Target image
      coorDim.width = destDim.width;
      coorDim.height= destDim.height;

      // Cut from source
      // The cut is centred. (difference >> 1) skips half the surplus: an 800 wide source with a
      // 600 wide window gives x = 100. Adding x turns realDim into the far corner, because
      // drawImage takes corner coordinates: source 100..700.
      if (sourceDim.width  > realDim.width)
          x = (sourceDim.width - realDim.width) >> 1;
      else if (!destSize.isFixedHeight())
          y = (sourceDim.height - realDim.height) >> 1;
      // When the width has no surplus, y is centred only if the height is not fixed; with a fixed
      // height the window starts at the top of the source.
      realDim.width += x;
      realDim.height+= y;

      g2.drawImage(sourceImage, 0,0, coorDim.width, coorDim.height, x, y, realDim.width, realDim.height, null);
    }

    else if (centered)
    {
      Dimension sourceDim   = new Dimension(sourceImage.getWidth(null), sourceImage.getHeight(null));
      ImageSize nSize       = new ImageSize("FixNormal", false, sourceDim, context);
      realDim = nSize.fit(destDim);                       //realDim= resized destDim in scale of sourceDim
      x       = 0;
      y       = 0;
      // Target image
      coorDim.width = destDim.width;
      coorDim.height= destDim.height;

      // Cut from source
      if (sourceDim.width  > realDim.width)
      {
          // A quarter of the surplus is cut from each side. For an 800-wide source with a 600-wide
          // window, x = 50 and the drawn range is 50..750, so 700 source pixels go into the output
          // width.
          x  = (sourceDim.width - realDim.width) >> 2;
          realDim.width  = sourceDim.width - x;
      }
      else
      {
          y  = (sourceDim.height - realDim.height) >> 2;
          realDim.height = sourceDim.height- y;
      }

      g2.drawImage(sourceImage, 0,0, coorDim.width, coorDim.height, x, y, realDim.width, realDim.height, null);
    }

    else
    { // Draw source picture
      // The whole source is scaled to destDim, whose proportions come from fit().
      g2.drawImage(sourceImage, 0,0, destDim.width, destDim.height, null);
    }

    //=== Mark sign (right bottom) ===
    if (pSign)
    {
      // True when the SignMark setting is still its built-in default text; that text is then not
      // used as a custom mark.
      boolean        defaultMark = setup.getString(HtmlSetup.SignMark).equals("PPSee <logo/PPSee.png>");
      int            fontSize    = 17;
      ImageIcon      markIcon;
      String         msg;

      picWidth  = 0;
      picHeight = 0;

      // A custom mark needs AUTO_MARK set and a non-default text; in every other case the built-in
      // text and splash icon are drawn at a fixed 35x35 size.
      if (setup.getBoolean(ImageSetup.AUTO_MARK) && !defaultMark)
      {
        markIcon = null;
        fontSize = setup.getInt(HtmlSetup.SignMarkSize);

        // Text of the mark may end with an icon file name: "text <icon.png>"
        msg = setup.getString(HtmlSetup.SignMark).trim();
        int markPos;
        // The text "Photo <logo.png>" gives the icon path logo.png relative to the project
        // directory and the text "Photo ". The bracket part is removed even when the icon file is
        // missing or fails to load.
        if (msg.length() >= 5 && msg.endsWith(">")
                              && (markPos = msg.lastIndexOf("<")) >= 0)
        {
            File iconFile = new File(project.directory, msg.substring(markPos + 1, msg.length() - 1));

            if (iconFile.exists())
            {
                try          { markIcon = new ImageIcon(iconFile.getAbsolutePath()); }
                catch(Throwable t) { markIcon = null; }
            }
            msg = msg.substring(0, markPos);
        }

        msg = templates.formatSignText(msg);
      }
      else
      {
        msg       = "PPSee 1.28 ";
        markIcon  = FileUtil.loadIcon("splash.gif", ppseeClass == null ? (ppseeClass = loadClass("cz.ralronex.ppSee.PPSee")) : ppseeClass);
        picHeight = 35;
        picWidth  = 35;
      }

      g2.setFont(new Font("Lucida Sans Typewriter", Font.BOLD | Font.ITALIC, fontSize));
      textWidth  = g2.getFontMetrics().stringWidth(msg);
      lineHeight  = g2.getFontMetrics().getHeight();
      spaceWidth = g2.getFontMetrics().stringWidth(" ");
      // A custom icon keeps its natural size; the built-in icon already has a size set.
      if (markIcon != null && picHeight <= 0)
      {
          picHeight = markIcon.getIconHeight();
          picWidth  = markIcon.getIconWidth();
      }

      // Right-aligned layout: text, then icon, then a margin of one space. The baseline sits half
      // a line height above the bottom edge.
      x = destDim.width - textWidth - picWidth - spaceWidth;
      y = destDim.height- lineHeight  / 2;
      // The shadow offset is one eighth of the line height, with a minimum of 1 pixel: a 20-pixel
      // line gives 2.
      i = g2.getFontMetrics().getHeight() >> 3;
      shadow = i > 0 ? i : 1;
      // The background colour is drawn first, offset down and right, so the foreground text lies
      // on top of its shadow.
      g2.setColor(HtmlSetup.getColor(HtmlSetup.SignMarkColBg, setup));
      g2.drawString(msg, x+shadow, y+shadow);
      g2.setColor(HtmlSetup.getColor(HtmlSetup.SignMarkColFg, setup));
      g2.drawString(msg, x, y);
      // The icon is scaled into a box of about picWidth by picHeight that ends one space before
      // the right edge, with its bottom a little below the text baseline.
      if (markIcon != null) g2.drawImage(markIcon.getImage(), destDim.width-picWidth-spaceWidth, y-picHeight, destDim.width-spaceWidth+(spaceWidth>>3), y+(spaceWidth>>3), 0, 0, markIcon.getIconWidth(), markIcon.getIconHeight(), null);
    }

    //=== "Preview" sign (center) ===
    if (previewMode && destDim.width >= 300 && destDim.width >= 200)
    {
      String previewText;

      previewText = context.getText(".Button.Preview");
      g2.setFont(new Font("Lucida Sans Typewriter", Font.BOLD | Font.ITALIC, 32));
      textWidth  = g2.getFontMetrics().stringWidth(previewText);
      // The text is centred, with x clamped to 0 when it is wider than the image. It is drawn as a
      // white shadow under red text.
      x     = (destDim.width - textWidth) >> 1;
      if (x < 0) x = 0;
      y     = destDim.height >> 1;
      if (y < 0) y = 0;
      i     = g2.getFontMetrics().getHeight() >> 3;
      shadow  = i > 0 ? i : 1;
      g2.setColor(Color.WHITE);
      g2.drawString(previewText, x+shadow, y+shadow);
      g2.setColor(new Color(0xFF0000));
      g2.drawString(previewText, x, y);
    }

    // Free resources
    g2.dispose();


    // Sharpens
    if (sharpen != 0 && !previewMode)
    {
      // ConvolveOp cannot write into its own source, so the result goes to a fresh image.
      // EDGE_NO_OP copies border pixels unfiltered.
      BufferedImage  copy = FileUtil.createImage(image.getWidth(), image.getHeight());
      op = new ConvolveOp(Tools.kernel(sharpen), ConvolveOp.EDGE_NO_OP, null);
      op.filter(image, copy);
      image = copy;
    }


    // Create destination image
    BufferedOutputStream out
                 = new BufferedOutputStream(new FileOutputStream(imageFile));
    try
    {
      JPEGImageEncoder     jpeg = JPEGCodec.createJPEGEncoder(out);
      JPEGEncodeParam      params
                     = jpeg.getDefaultJPEGEncodeParam(image);

      // The JpgCompress setting is clamped to 0..100 and scaled: 85 gives 0.85 and 150 gives 1.0.
      // false means the quantisation tables are not forced to baseline.
      params.setQuality(Math.max(0, Math.min(setup.getInt(HtmlSetup.JpgCompress), 100))/100F, false);
      jpeg.setJPEGEncodeParam(params);
      jpeg.encode(image);
    }
    finally
    {
      out.close();
    }
  }


  /** Tints the greyscale image with the configured monochrome tone. */
  private void applyMonochrome(BufferedImage bufIm)
  {
        String        tone;
        Color         color;

        // Checked again here, so the method does nothing when the tone is switched off, whoever
        // calls it.
        if (!setup.getBoolean(HtmParams.MonochromeToneSet)) return;

        tone = setup.getString(HtmParams.MonochromeTone);
        // A tone that cannot be parsed is logged and replaced by light grey; the filter then tints
        // the buffer in place.
        try       { color = FileUtil.parseColor(tone); }
        catch (Throwable t)
        { context.log("Bad Color: " + tone, t);
          color = Color.LIGHT_GRAY;
        }

        new MonochromeFilter(color).filter(bufIm);
  }


  /** Verification resources */
  private void verifyResource(String resName, long checksum) throws IOException, PException
  {
    InputStream in;

    in = FileUtil.resourceUrl(ppseeClass == null ? (ppseeClass=loadClass("cz.ralronex.ppSee.PPSee")) : ppseeClass, "/pictures/" + resName)
                    .openStream();
    try
    {
      verifyChecksum(in, checksum);
    }
    finally
    {
      in.close();
    }
  }

  /** Check the Checksum from an resource */
  private static void verifyChecksum(InputStream in, long checksum) throws IOException, PException
  {
    int   b;
    // The CRC covers every byte of the stream, read one byte at a time.
    CRC32 crc = new CRC32();
    while ((b = in.read()) >= 0) crc.update(b);

    if (crc.getValue() != checksum)
    { byte msgBytes[] = {65, 32, 80, 80, 83, 101, 101, 32, 108, 111, 103, 111, 32, 105, 115, 32, 99, 111, 114, 114, 117, 112, 116, 101, 100};
      // In debug mode the computed value is printed before the critical PException is thrown.
      if (FileUtil.isDebug()) System.out.println(crc.getValue());
      throw new PException(new String(msgBytes)).markCritical();
    }
  }


  /** Builds the index structure of the pages and details */
  private void buildIndexPages()
  {
    ArrayList                imgList
                           , thumbList
                           ;
    IndexRoot                           index
                           ;
    {
      IndexPageImpl     pageImpl
                           ;
      DetailImpl        detail
                           ;
      DetailImpl                         details[]
                           ;
      int                  i
                         , j
                         ;
      PageGroup            pageGroup
                         ;
      Detail                             detImgA[]
                         , detAllA[]
                         ;
      IndexPage                          pgImpl[]
                         ;


      imgList   = new ArrayList(32);
      thumbList = new ArrayList(32);
      // The writer is moved to the index root, which gets one IndexPageImpl per PageGroup, named
      // after that group's page.
      pageWriter.getCurrent().enter(index = (IndexRoot)pageWriter.getCurrent().root);

      pgImpl = new IndexPage[thumbPages.length];
      index.pages    = pgImpl;

      for (i = 0; i < thumbPages.length; i++)
      {
        pageGroup = thumbPages[i];
        pageImpl  = new IndexPageImpl(index, pageGroup.pageName);
        pgImpl[i] = pageImpl;

        details = new DetailImpl[pageGroup.size];
        pageImpl.details = details;
        // The group's position cursor drives DetailImpl, so each detail is bound to the picture at
        // that position.
        for (pageGroup.position = 0; pageGroup.position < pageGroup.size; pageGroup.position++)
        {
          detail = new DetailImpl(pageGroup, pageImpl);
          details[pageGroup.position] = detail;

          // Every detail goes into allDetails in page order, but only details reporting isImage()
          // go into imageDetails.
          if (detail.isImage())
          {
            imgList.add(detail);
          }
          thumbList.add(detail);
        }
      }

      // Assign  a ".allDetails"
      detAllA = new Detail[thumbList.size()];
      for (i = 0; i < detAllA.length; i++)
        detAllA[i] = ((Detail)thumbList.get(i));
      index.allDetails = detAllA;

      // Assign a ".imageDetails"
      detImgA = new Detail[imgList.size()];
      for (j = 0; j < detImgA.length; j++)
        detImgA[j] = ((Detail)imgList.get(j));
      index.imageDetails = detImgA;
    }
  }


  /** Write HTML Pages */
  private void writeHtmlPages() throws UserBreakException, PException
  {
    PageGroup page;
    IndexRoot index;
    // Initialisation
    pageWriter.getCurrent().enter(index = (IndexRoot)pageWriter.getCurrent().root);
    // The start file lives in the output directory under the first page's name. The same page is
    // written again into the html directory below.
    indexFile = new File(outputDir, thumbPages[0].pageName);

    // Write simple index.html
    String result = templates.indexContent();
    writeFile(indexFile, result);

    // Main run
    for (int i = 0; i < thumbPages.length; i++)
    {
      page = thumbPages[i];

      // Generate page.html
      pageWriter.getCurrent().enter(index.getIndexPage(i));
      // Each page and each of its details is rendered after entering the matching node built by
      // buildIndexPages, so that method must run first.
      result = templates.pageContent();
      writeFile(new File(htmlDir,   page.pageName), result);

      // Generate detail pages
      for (page.position = 0; page.position < page.size; page.position++)
      {
        pageWriter.getCurrent().enter(index.getIndexPage(i).getDetail(page.position));
        result = templates.detailContent();
        // The detail file name depends on page.position, set by the loop.
        writeFile(new File(htmlDir,   page.htmlName()), result);
      }
    }

    // Slideshow
    if (setup.getBoolean(HtmlSetup.SlideShow))
    {
      // The slideshow flag is on only while the two slideshow templates are rendered.
      pageWriter.getCurrent().slideShow = true;
      pageWriter.getCurrent().enter(index);
      result = templates.showIntroContent();
      writeFile(new File(htmlDir,   "showintro.html"), result);
      result = templates.showContent();
      writeFile(new File(htmlDir,   "show.html"), result);
      pageWriter.getCurrent().slideShow = false;
    }
  }


  /** Write General Files */
  private void writeGeneralFiles() throws UserBreakException, PException, Exception
  {
    File  iconDir   = new File(outputDir, "general");
    ResourceCopier resCustomizer = new ResourceCopier(null, "/html/pslidecore/etc/general/", context);

    // Update general directory
    resCustomizer.copy((byte) 0, iconDir);

    // Icon of the slide show
    if (setup.getInt(HtmlSetup.NavigStyle) >= 1 && setup.getBoolean(HtmlSetup.SlideShow))
    {
      resCustomizer.copy((byte) 3, setup.getString(HtmlSetup.ShowIcon) + ".gif", iconDir, "show.gif");
    }

    // Final icon of the slide show
    if (setup.getBoolean(HtmlSetup.SlideShow))
    {
      resCustomizer.copy((byte) 4, setup.getString(HtmlSetup.ShowFinalIcon) + ".gif", iconDir, "end.gif");
    }

    // Background texture
    if (setup.getInt(HtmlSetup.BgColorType) == 1)
    {
      resCustomizer.copy((byte) 2, setup.getBgTextureName(), iconDir, setup.replaceExtension("bg.jpg"));
    }

    // Navigator buttons
    if (setup.getInt(HtmlSetup.NavigStyle) == 1)
    {
      ResourceCopier navigCopier = new ResourceCopier("listBtn", "/html/pslidecore/etc/general/", context);
      ArrayList      navigList   = navigCopier.collect((byte) 1);
      // Navigation buttons are copied as a named group chosen by NavigImgGroup, only for
      // navigation style 1.
      navigCopier.copyGroup(navigList, (byte) 1, setup.getString(HtmlSetup.NavigImgGroup), iconDir);
    }


    // Text files for html
    if (setup.getBoolean(HtmlSetup.LinkToOriginal))
    {
      // detail.js is only written when details link to originals; style.css is always written.
      writeFile(new File(this.generalDir, "detail.js"), templates.detailJs());
    }
    writeFile(new File(this.generalDir, "style.css"), templates.styleCss());
  }


  /** The generate action of the albums of images main method */
  public final void run()
  {
    // ret is 0 on success, -2 on a user break and -1 on any other failure; msg carries the
    // matching text.
    int ret       = 0;
    String msg    = null;

    try
    {
      progressListener.setMessage("Starting ...");
      verifySplash();

      // Basic file enhancement
      sortPictures();

      // Initialisation
      initGenerator();
      progressListener.setMessage("Init ...");

      // Split up the pictures - a precondition to the html pages and thumbs generating.
      splitIntoPages();

      // Create all images.
      progressListener.setMessage("Generate ...");
      makeDirs();

      generateImages(); //Generate the images (thumbnails and detailed images)

      //Html output building
      buildIndexPages();  //Build the index structure
      writeHtmlPages();   //Generate index and detail pages

      // Create general and another files
      writeGeneralFiles();

      ret = 0;
      // On success the reported start file becomes the first page's copy in the html directory,
      // not the index file in the output directory.
      indexFile = new File(this.htmlDir,   this.thumbPages[0].pageName);
      msg = "OK - Finished";

      // Run script
      new ScriptRunner(setup.getString(GeneralSetup.ScriptAfter), false).run(templates.scriptTemplate, pageWriter);

    } catch (UserBreakException e)
    {
      ret = -2;
      msg = "User Breakpoint.";

    } catch (Throwable t)
    {
      context.log("Generation a HTML pages bug.", t);
      ret = -1;
      msg = context.getText("Msg.ErAlbum");
      msg += " (" + PException.describe(t) + ")";
    }

    // Post processing - show dialog
    try
    {
      // If generation failed before initGenerator, pageWriter is null; the resulting exception is
      // caught and logged here.
      if (pageWriter.isShowDialog())
      {
        // The message dialog is shown on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
          public final void run()
          {
            new BshMessages(pageWriter.getMessages(), context).show();
          }
        });
      }

    } catch (Throwable th) { context.log(null, th); }

    // Shut
    progressListener.finish(ret, msg, ret == 0 ? indexFile : msg);
  }


  private static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // The checked ClassNotFoundException is rethrown as an unchecked error with its cause, so
      // the lazy lookups in expressions need no try block.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

}
