package app.htmlgen;

import java.util.Map;

/** The table of parameter values that Params builds on. */
public class ParamBase
{
    /** Param -> value */
    public Map entries;

    /** The stored parameter of that name, or null. */
    public Named find(final String name)
    {
        for (Object key : entries.keySet())
        {
            if (((Named) key).getName().equals(name)) return (Named) key;
        }
        return null;
    }

    public void store(final Param param, final Object value) { entries.put(param, value); }

    public Object get(final Param param) { return entries.get(param); }
}
