package app.htmlgen;

import cz.ralronex.ppSee.guiWidgets.HtmlSetup;
import cz.ralronex.tools.CodePage;
import cz.ralronex.tools.PException;
import cz.ralronex.tools.PExceptionRuntime;
import cz.ralronex.tools.PStr;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 *  Parameters container
 * <p>
 *  Following methods are applicable: <br>
 * <pre>
 *  Parameter : setDefault, setAllDefaults, contains, add, assign
 *  <br>
 *  Parameters : constructor, saveToFile, loadFile, toText(boolean, boolean), getFile, setFile
 *  Parameters : clone, copyFrom
 *  <br>
 *  Value : getValue
 *  </pre>
 *  Specific for a string value : getString, setString <br>
 *  for Boolean value :getBoolean, setBoolean <br>
 *  for a string array : getStringArray, (internal call: formatValue) <br>
 *
 *  Note: be care of floatin-point numbers format (locale) <br>
 */
public class Params extends ParamBase
{
       /** Title represents of setups description (Application name, File name, etc) */
       public String title = null;
       /** An original source object */
       public Object source = null;
       /** A prefix key for parameter  */
       public String keyPrefix = "";

       /** Related file */
       public File file = null;
       /** Setups encoding */
       public CodePage codePage = defaultCodePage();

       /** Support object array */
       public static final Class objectArrayClass = Object[].class;
       /** Supported parameter types */
       public static final Class[] supportedTypes     =
       {
            objectArrayClass
           ,String.class
           ,Dimension.class
           ,Date.class
           ,BigDecimal.class
           ,Long.class
           ,Integer.class
           ,Character.class
           ,Boolean.class
           ,Locale.class
       };

       /** Date format */
       public final static SimpleDateFormat dateFormat = new SimpleDateFormat ("G.yyyy/MM/dd.HH:mm:ss.SSS", Locale.ENGLISH);

    /** Defautl parameter constructor */
    public  Params()
    {
        this (null, null);
    }

    /** Defautl parameter constructor */
    public  Params (final Object sourceX, final String titleX)
    {
        this (sourceX, titleX, 8, null);
    }

    /** Defautl parameter constructor */
    public Params
    (
        final Object sourceX
       ,final String titleX
       ,final int capacityX
       ,final File   fileX
    )
    {
        // A null source becomes the string "params", and a null title falls back to the source's
        // toString.
        this.source   = sourceX != null  ? sourceX  : "params";
        this.title    = titleX  != null  ? titleX   : this.source.toString();
        this.file     = fileX;

        entries = new HashMap(capacityX);
    }

    /** Default codepage */
    public static CodePage defaultCodePage() { return FileUtil.isSupported(CodePage.PREFERRED) ? CodePage.PREFERRED : CodePage.FALLBACK; }

    /** Clone constructor. The contents of the instance will be the same as the original instance. */
    public Params(final Params source)
    {
        // The capacity is taken from the source's entry count so the copy need not rehash while
        // filling.
        this (source.source, source.title, source.entries.size(), source.file);
        this.copyFrom(source);
    }
    /*
    -------------------------------------------------------------------------------
    For internal use
    -------------------------------------------------------------------------------
    */
    public final void put (final Param param, final Object value)
    {
            param.setValue(value);
            add(param);
        }

    /** Adds item to a group */
    public final void add(Param param)
    {
        /* Is the parameter unique ? */
        if (contains(param))
        {
            // Uniqueness is by name, so a different Param object with an existing name is also
            // rejected.
            throw new RuntimeException ("Parameter name \"" + param + "\" is duplicated or undefined.");
        }

        /* Checking type */
        boolean flag = false;
        Class type = param.getType();

        // Only the exact listed classes are accepted. Subclasses and primitive types fail.
        for (int i = supportedTypes.length-1; i>=0; i--)
        {
            if (supportedTypes[i].equals(type))
            {
                flag = true;
                break;
            }
        }
        if (!flag)
        {
            throw new RuntimeException ("Type parameter \""+ type + "\" is not supported.");
        }

        // The default is both stored in the table and set on the Param object itself, so the two
        // start out equal.
        store(param, param.defaultValue);
        assign (param, param.defaultValue);
    }

    /** Assigns the stored value to the parameter */
    public final void assignValue(final Param param)
    {
        assign(param, get(param));
    }

    /** Checks if the given parameter object is stored in the setup table. */
    public final boolean contains(final Param param)
    {
        // Lookup is by name, not by object identity.
        return find(param.getName()) != null;
    }

    /** Set current value to parameter. */
    private void parseValue (final Param param, String text)
        throws PException
    {
        Object value = null;
        Class cls = null;
        try
        {
            // Trimming happens here, so surrounding spaces never reach the type parsers.
            if (text != null)
            {
                cls   = param.getType();
                text  = text.trim();
            }
            /* null -> null */
            if (text == null || text.equals("null"))
            {
                value    = null;
            }
            /* java.awt.Dimension */
            else if (Dimension.class.equals(cls))
            {
                int i    = -1;
                // The text must be "WIDTHxHEIGHT", for example "640x480" gives 640 by 480. The
                // index must be > 0, so text starting with 'x' or lacking it is rejected.
                if ((i=text.indexOf('x')) > 0)
                {
                    int width  =  Integer.parseInt (text.substring(0, i));
                    int height =  Integer.parseInt (text.substring(i+1));
                    value      =  new Dimension(width, height);
                }
                else throw new PException();
            }
            /* java.lang.String or array of java.lang.Object */
            else if (String.class.equals(cls)
             || objectArrayClass.equals(cls))
            {
                // Strings and object arrays must be wrapped in double quotes, as formatValue
                // writes them. The quotes are stripped, so "\"abc\"" becomes abc.
                if (text.length() < 0 || !text.startsWith("\"") || !text.endsWith("\"")) throw new PException();
                else value = text.substring(1, text.length()-1);

                // Arrays are stored as one quoted string joined with ';', the inverse of formatValue.
                // For example, "\"a;b\"" becomes the items a and b.
                if (objectArrayClass.equals(cls))
                value = new StringArray ((String) value, ";").items;
            }
            /* java.lang.Character */
            else if (Character.class.equals(cls))
            {
                // Only the first character is kept. Because the text was trimmed, a blank value
                // throws and the default is used.
                value    = new Character(text.charAt(0));
            }
            /* java.util.Locale */
            else if (Locale.class.equals(cls))
            {
                value    = FileUtil.parseLocale(text);
            }
            /* All others parameter types : create new object of required class and set object value. */
            else
            {
                if (Date.class.equals(cls))
                {
                    // The fixed English pattern matches formatValue, so dates read back the same
                    // whatever the default locale is.
                    value    = dateFormat.parse(text);
                    if (value == null) throw new PException();
                }
                else
                {
                    // Long, Integer, Boolean and BigDecimal are built through their String
                    // constructor, for example new Integer("42").
                    Constructor c = cls.getConstructor(String.class);
                    value    = c.newInstance(text);
                }
            }
        }
        catch (Throwable e)
        {
            /* Message */
            String message = "Can't create \"" + cls
                    + "\" object from \"" + text + "\" parameters.";
            (new PException(message)).printStackTrace();
            /* Exception */
            if (! (e instanceof PException)) e.printStackTrace();
            /* Set the default value */
            value = getDefault (param);
        }
        /* Set object value */
        store (param, value);
    }
    /*
    -------------------------------------------------------------------------------
    Parameter : setDefault
    -------------------------------------------------------------------------------
    */
    /** Set default value to parameter */
    public final void setDefault(final Param param)
        throws PExceptionRuntime
    {
        store (param, getDefault(param) );
    }

    /** Set default value to all members of group */
    public final void setAllDefaults()
    {
        for (Param item : (Set<Param>) entries.keySet()) {
            setDefault (item);
        }
    }
    /** Format parameter. A string value is automatically set into quotation signs. Semicolon is used as internal delimiter.*/
   private String formatValue(final Param param)
    {
        Object value = get(param);
        String text  = null;

        if (value == null)
        {
            text  = "null";
        }
        else if (value instanceof String)
        {
            text  = "\"" + value + "\"";
        }
        else if (objectArrayClass.isInstance(value))
        {
            text  = "\"" + StringArray.join((Object[])value, ";") + "\"";
        }
        else if (value instanceof Date)
        {
            text = dateFormat.format(value);
        }
        else if (value instanceof Dimension)
        {
            text = ((Dimension) value).width + "x" + ((Dimension) value).height;
        }
        else
        {
            text = value.toString();
        }
        return text;
    }

    /** Get default value to parameter (for constructors)*/
    public static Object getDefault (Param param)
    {
        return param.defaultValue;
    }

    /** Assign Default value */
    public static void assign (Param param, Object value)
    {
            param.setValue(value);
        }

        /*
    -------------------------------------------------------------------------------
    Parameters : saveToFile, loadFile
    -------------------------------------------------------------------------------
    */
    /** Converts setups to string */
    public final PStr toPStr(final boolean internal)
    {
        return new PStr ( this.toText (false, internal), codePage);
    }

    /** Save parameter group to file */
    public final boolean saveToFile(final boolean internal)
    {
        PStr  pstr =  null;

        try
        {
            File fileX=  getFile();
            pstr = toPStr(internal);
            // Any failure, including a null file from getFile, is printed and reported as false.
            return pstr.save ( fileX.getAbsolutePath());
        }
        catch ( Throwable e) { e.printStackTrace(); return false; }
    }

    /** Loads parameters from the default file */
    public final void loadDefault()
    {
        loadFile(file != null ? file : FileUtil.fileFor(source, false));
    }

    /** Load parameter group from a file */
    public void loadFile(final File fileX)
    {
        // A missing or unreadable file leaves all current values unchanged.
        if (fileX == null || !fileX.isFile() || !fileX.canRead()) return;
        PStr str = new PStr(fileX);
        parseStream(str);
    }

    /** Load parameter from a stream */
    public final void loadStream(final PStr str)
    {
        PStr stream = new PStr (str);
        parseStream(stream);
    }

    /** Load parameter from a stream */
    private void parseStream(final PStr str)
    {
        int iKey, jKey, jKeyX;
        String key, value;


        /* Delimiters */
        str.setDelimiters (str.getDelimiters()+"=");

        /* Parameters */
        Object[] keys = entries.keySet().toArray();
        // Until a CODE_PAGE line is read, values are decoded with the codec's default.
        PropsCodec propsCodec = new PropsCodec();


        while(str.position >= 0 && str.position < str.length)
        {
            key = str.nextToken();
            iKey= str.position;
            jKey= str.indexOf("\n", iKey);

            jKeyX = jKey < 0 ? str.length : jKey;

            // Skip # comment and test if the row begins with the keyPrefix
            if (jKeyX > iKey && !key.startsWith("#") && key.startsWith (keyPrefix)) {
                if (keyPrefix.length() > 0)
                {
                    key = key.substring(keyPrefix.length());
                    // A key that consists only of the prefix is ignored.
                    if (key.length() == 0) {
                        continue;
                    }
                }
                // Index -1 checks the CODE_PAGE pseudo-key before the real parameters. A CODE_PAGE
                // line switches decoding only for the lines after it, which is why toText writes
                // it first.
                for (int i = -1; i < keys.length; i++) {
                final String name = i < 0  ?  "CODE_PAGE"  :  ((Param) keys[i]).getName();
                if (name.equals(key))
                {
                        // The value is the raw rest of the line after the key token, up to but not
                        // including the newline. It is decoded with the current code page, and
                        // parseValue trims it later.
                        value = propsCodec.decode(str.substring(iKey, jKeyX)); try
                        {
                            /* A code page parameter */
                            if (name.equals("CODE_PAGE"))
                            {
                                str.codePage = new CodePage(value);
                                propsCodec.setCodePage(str.codePage);
                        }
                        /* Other parameters */
                        else
                        {
                                /* Assignment */
                                parseValue ( ((Param) find(name)).derive(false), value);
                        }
                    } catch (Throwable e)
                    {   /* Failed assignment */
                        // A line that fails is reported and skipped, and the remaining lines still
                        // load.
                        e.printStackTrace();
                    }
                    break;
                }
                }
            }
            // Jump to the end of the current line. When the last line has no newline, this is the
            // stream length, which ends the loop.
            str.position = jKeyX;
        }
    }
    /*
    -------------------------------------------------------------------------------
    Parameters : toText
    -------------------------------------------------------------------------------
    */
    /** Converts setups to string */
    public final String toText(final boolean internal, final boolean changedOnly)
    {
        // SECONDARY strength sorts names ignoring case differences but not accents. Names equal
        // under it keep their key-set order because the object sort is stable.
        final Collator collator = Collator.getInstance (Locale.ENGLISH);
            collator.setStrength( Collator.SECONDARY);

        StringBuffer buffer = new StringBuffer(256);

        Object[] paramArray = entries.keySet().toArray();
        Arrays.sort(paramArray, new Comparator() {    public final int compare (final Object item1, final Object item2)
            { return collator.compare (((Named) item1).getName(), ((Named) item2).getName()); }});

        Object par;

        PropsCodec propsCodec = new PropsCodec(codePage);

        if (title != null)
        //Code Page set
        {
        // The header comment is written only without a prefix. Prefixed sections are meant to
        // share a file, and parseStream skips '#' lines anyway.
        if (keyPrefix.length() == 0) {
            buffer.append ("# ");
            buffer.append (title);
            buffer.append (" (");
            buffer.append (FileUtil.fileFor(source).getAbsolutePath());
            buffer.append (")\n");
        }
        buffer.append(keyPrefix);
        // The CODE_PAGE line is written only when title is not null. Without it, a reader decodes
        // with PropsCodec's default code page.
        buffer.append("CODE_PAGE");
        buffer.append(" = " + propsCodec.codePage.name + "\n");
        }

        for (int i=0; i < paramArray.length; i++)
        {
            par = paramArray[i];
              Param param = (Param) par;

            // Changed Only
            if (changedOnly)
            {
                // A value counts as unchanged when it is the same object as the default or equal
                // to it. A null value with a null default is also skipped.
                if ((par = getDefault(param)) == getValue(param) || (par !=  null && par.equals (getValue(param))))   continue;
            }
            // Internal
            if (!internal && param.internal) continue;

            buffer.append(keyPrefix); buffer.append(param); buffer.append(" = ");
            try
            {
                buffer.append(propsCodec.encode (formatValue(param), null));
            }
            catch(Throwable e2)
            {
                // If encoding fails, "?" is written so the line stays present.
                buffer.append("?");
                e2.printStackTrace();
            }
            if (internal)
            {
                // Internal output appends the type name and the unencoded formatted value in
                // parentheses after the encoded value.
                buffer.append(" (") ; buffer.append(param.getType().getName());
                buffer.append(", ") ; buffer.append(formatValue  (param));
                buffer.append(") ")                   ;
            }
            buffer.append("\n");
        }
        return buffer.toString();
    }
    /** Converts setups to string */
    public String toString()
    {
        return toText (false, false);
    }

    /** Create a clone of the current object */
    public Object clone()
    {
        return new Params(this);
    }

    /** Copy values from source parameters. TItles and keys are not copied !!!  */
    public final void copyFrom (final Params source)
    {
        if (source == null) return;
        // The stored value is copied from the source, but the Param object is reset to its
        // default.
        for (Param param : (Set<Param>) source.entries.keySet()) {
            store(param, source.get (param));
            assign( param, getDefault (param));
        }
    }
    /*
    -------------------------------------------------------------------------------
    Specific for typed values
    -------------------------------------------------------------------------------
    */
    /** Boolean value */
    public final void setBoolean(final Param param, final boolean value)
        throws PExceptionRuntime
    {
        store(param, value ? Boolean.TRUE : Boolean.FALSE);
    }
    /** Boolean value */
    public final boolean getBoolean(final Param param)
    {
        Boolean b = (Boolean) getValue(param);
        // A missing value reads as false.
        return b == null  ? false :  b.booleanValue();
    }

    /** Integer value */
    public final int getInt(final Param param)
    {
        Integer i = (Integer) getValue(param);
        // A missing value reads as 0.
        return i == null  ? 0 :  i.intValue();
    }

    /** Set date */
    public final void setDate(final Param param, final Date date)
        throws PExceptionRuntime
    {
        store (param, date);
    }
/** Get date */
public final Date getDate(final Param param)
{
    return (Date) getValue (param);
}

/** Get Demension */
public final Dimension getDimension(final Param param)
{
    return (Dimension) getValue (param);
}

/** Get Locale */
public final Locale getLocale(final Param param)
{
    return (Locale) getValue (param);
}

    /*
    -------------------------------------------------------------------------------
    Specific for a string value
    -------------------------------------------------------------------------------
    */
    /** Set string value */
    public final void setString(final Param param, final String value)
        throws PExceptionRuntime
    {
        store (param, value);
    }
    /** Get string value */
    public final String getString(final Param param)
    {
        String str = (String) getValue (param);
        // A missing value reads as an empty string, never null.
        return str== null  ? "" : str;
    }
    /** Set string array */
    public final void setStringArray(final Param param, final String[] value)
        throws PExceptionRuntime
    {
        store (param, value);
    }
    /** Get string array */
    public final String[] getStringArray(final Param param)
    {
        return (String[]) getValue (param);
    }
    /*
    -------------------------------------------------------------------------------
    File
    -------------------------------------------------------------------------------
    */
    /** Get the file name related to the parameters conteiner */
    public final File getFile()
    {
        // An explicit file takes precedence. Otherwise the path is derived from source.
        return file != null ? file : FileUtil.fileFor(source, true);
    }

    /** Set the file name related to the parameters conteiner */
    public final File setFile (final File fileX)
    {
        return (file = fileX);
    }
    /*
    -------------------------------------------------------------------------------
    Value
    -------------------------------------------------------------------------------
    */
    public final void set (final Param param, Object value)
    {
        store(param, value);
    }

    public final Object getValue(Param param)
    {
        return get(param);
    }

    /** Informs about parameter type */
    public static Class getParamType(Param param)
    {
        return param.getType();
    }
    /*
    -------------------------------------------------------------------------------
    Internal methods
    -------------------------------------------------------------------------------
    */
    /** Background image */
    public final String getBgTextureName()
    {
        String name  =  getString (HtmlSetup.BgTextureInt);
        // A name counts as having an extension only when a dot is fourth from the end. "wood"
        // becomes "wood.jpg", "wood.png" stays as is, and "a.jpeg" becomes "a.jpeg.jpg".
        if (name.length() >  4 && name.charAt(name.length() - 4) == '.')
            return name;
        else
            return name + ".jpg";
    }

    /** Replace Extension of name by extension of bkckground image */
    public final String replaceExtension(String name)
    {
        String ext1  = getBgTextureName();
        int i   = name.lastIndexOf('.');
        int j   =  ext1.lastIndexOf('.');
        try {
          // For "page.html" with the texture "wood.png", this gives "page.png". A name without a
          // dot makes substring throw, and the name is returned unchanged.
          name =   name.substring(0, i).concat(ext1.substring(j));
        } catch (Throwable e) { }
        return name;
    }

}
