package app.htmlgen;

/** One setting: its name, its exact type (one of Params.supportedTypes) and its default. */
public class Param implements Named
{
    public String  name;
    public Object  defaultValue;
    /** Internal parameters are written to a settings file only on request. */
    public boolean internal;

    private final Class type;
    private Object      value;

    public Param(final String name, final Class type, final Object defaultValue)
    {
        this.name         = name;
        this.type         = type;
        this.defaultValue = defaultValue;
        this.value        = defaultValue;
    }

    public String getName() { return name; }

    public Class getType() { return type; }

    /** The value last assigned to the parameter itself. */
    public void setValue(final Object value) { this.value = value; }

    /** The parameter a loaded value is stored under: the parameter itself. */
    public Param derive(final boolean copy) { return this; }

    /** The name is the key of the settings file. */
    public String toString() { return name; }
}
