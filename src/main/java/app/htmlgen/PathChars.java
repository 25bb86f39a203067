/*
 * Holds the platform's file-name separator string as a shared constant.
 */
package app.htmlgen;

import java.io.File;

public final class PathChars
{
    public static final String SEPARATOR = File.separator;
}
