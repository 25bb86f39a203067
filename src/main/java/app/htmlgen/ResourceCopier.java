package app.htmlgen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Copies the album's resource files out of a class-path folder. Each kind has a sub-folder (KINDS); a kind
 * copied by its list holds a list file, one file name a line: "list", or the list named by the group given.
 * Navigation buttons are listed as "group/name" (e.g. "grey/btn_prev.gif") and copied as "name".
 */
public class ResourceCopier
{
    /** The sub-folders of the kinds: 0 general files, 1 navigation buttons, 2 textures, 3 show icons, 4 final icons. */
    private static final String[] KINDS = {"files/", "buttons/", "textures/", "show/", "final/"};

    private final String listName;
    private final String folder;

    public ResourceCopier(final String group, final String folder, final AppContext context)
    {
        this.listName = group != null ? group : "list";
        this.folder   = folder;
    }

    /** Copies every listed file of the kind into the folder. */
    public void copy(final byte kind, final File dir) throws Exception
    {
        for (Object name : collect(kind)) copy(kind, (String) name, dir, (String) name);
    }

    /** Copies one file of the kind as dir/target. */
    public void copy(final byte kind, final String name, final File dir, final String target) throws Exception
    {
        try (InputStream in = open(kind, name))
        {
            Files.copy(in, new File(dir, target).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The names in the kind's list. */
    public ArrayList collect(final byte kind)
    {
        ArrayList<String> names = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(open(kind, listName), StandardCharsets.UTF_8)))
        {
            for (String line; (line = in.readLine()) != null; )
            {
                if (!line.trim().isEmpty()) names.add(line.trim());
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return names;
    }

    /** Copies the listed files of the group ("group/name") into the folder as "name". */
    public void copyGroup(final ArrayList list, final byte kind, final String group, final File dir) throws Exception
    {
        for (Object name : list)
        {
            if (((String) name).startsWith(group + "/")) copy(kind, (String) name, dir, ((String) name).substring(group.length() + 1));
        }
    }

    private InputStream open(final byte kind, final String name) throws FileNotFoundException
    {
        String      path = folder + KINDS[kind] + name;
        InputStream in   = ResourceCopier.class.getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    }
}
