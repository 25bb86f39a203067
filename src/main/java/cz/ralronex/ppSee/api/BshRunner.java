package cz.ralronex.ppSee.api;

/** Calls a method of a BeanShell script by its name. */
public interface BshRunner
{
    /** The argument that means "call without an argument". */
    Object EMPTY_VALUE = new Object();

    Object run(String method, Object param);
}
