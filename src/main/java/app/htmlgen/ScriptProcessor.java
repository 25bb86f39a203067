package app.htmlgen;

/**
 * Turns a template page into BeanShell: a method run() that prints the page's text with out(...),
 * runs the statements in &lt;% ... %&gt; and prints the value of each &lt;%= expression %&gt;.
 */
public class ScriptProcessor
{
    /** The user script (ParamConsts.BSH_SCRIPT) is BeanShell already and is returned unchanged. */
    public String process(final String text, final Param page)
    {
        if (page == ParamConsts.BSH_SCRIPT)
        {
            return text;
        }
        final StringBuilder code = new StringBuilder(text.length() * 2).append("void run()\n{\n");
        int from = 0, start, end;
        while ((start = text.indexOf("<%", from)) >= 0)
        {
            // An unclosed tag takes the rest of the page as code: BshScript then reports its error.
            if ((end = text.indexOf("%>", start + 2)) < 0)
            {
                end = text.length();
            }
            appendText(code, text.substring(from, start));
            if (text.startsWith("<%=", start))
            {
                code.append("out(").append(text, start + 3, end).append(");\n");
            }
            else
            {
                code.append(text, start + 2, end).append('\n');
            }
            from = Math.min(end + 2, text.length());
        }
        appendText(code, text.substring(from));
        return code.append("}\n").toString();
    }


    /** Prints the text as a BeanShell string literal: "say \"hi\"\n" for say "hi" and a new line. */
    private static void appendText(final StringBuilder code, final String text)
    {
        if (text.length() > 0)
        {
            code.append("out(\"").append(FileUtil.replaceAll(text, new String[][] {
                {"\\", "\\\\"}, {"\"", "\\\""}, {"\r", "\\r"}, {"\n", "\\n"}})).append("\");\n");
        }
    }
}
