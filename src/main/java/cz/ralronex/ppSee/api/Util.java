package cz.ralronex.ppSee.api;

/** The page helpers the scripts see. */
public interface Util
{
    Note getText(String key);
}
